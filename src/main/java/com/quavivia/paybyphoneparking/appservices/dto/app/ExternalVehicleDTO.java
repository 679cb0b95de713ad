/*
 * Holds a license plate together with the source it came from, both set once in the constructor
 * and exposed read-only.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

public class ExternalVehicleDTO
{
    private String licensePlate;
    private String source;

    public ExternalVehicleDTO(String licensePlateArg, String sourceArg)
    {
        licensePlate = licensePlateArg;
        source = sourceArg;
    }

    public String getLicensePlate() { return licensePlate; }
    public String getSource() { return source; }
}
