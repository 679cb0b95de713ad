/*
 * Two navigation depths: at the root, or one level below it.
 */
package com.quavivia.enums;

public enum ActionBarDepthEnum {
	AtRoot,
	AtOneLevelDeep
}
