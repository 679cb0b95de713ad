/*
 * Contract for registering resume and destroy handlers; only resume handlers can be deregistered.
 */
package com.raltetia.common.api

interface RoktLifeCycleObserver {
    fun registerResumeHandler(resumeHandler: ResumeLifecycleHandler)
    fun registerDestroyHandler(destroyHandler: DestroyLifecycleHandler)
    fun deregister(resumeHandler: ResumeLifecycleHandler)
}
