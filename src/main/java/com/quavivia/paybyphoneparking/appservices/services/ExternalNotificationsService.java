/*
 * Passes user changes straight to an external notifications gateway. It keeps no state beyond the
 * gateway given at construction, and does no checks of its own.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.gateways.IExternalNotificationsGateway;

public class ExternalNotificationsService implements IExternalNotificationsService
{
	private IExternalNotificationsGateway externalNotificationsGateway;

	public ExternalNotificationsService(IExternalNotificationsGateway externalNotificationsGateway)
	{
		this.externalNotificationsGateway = externalNotificationsGateway;
	}

	@Override
	public void changeUser(String userId)
	{
		this.externalNotificationsGateway.changeUser(userId);
	}
}
