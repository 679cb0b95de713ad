/*
 * Declares no members of its own, so it carries exactly the methods of IOffStreetGateway under a
 * service type.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.gateways.IOffStreetGateway;

public interface IOffStreetService extends IOffStreetGateway
{
}
