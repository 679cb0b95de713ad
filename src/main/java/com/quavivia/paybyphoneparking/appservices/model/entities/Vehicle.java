/*
 * Persists a vehicle row through ActiveAndroid and passes vehicles between Android components by
 * row id alone. writeToParcel writes just the id, and CREATOR reads it back and re-queries the
 * Vehicles table. The receiver therefore gets what the row holds at that moment, or null if the
 * row no longer exists. Vehicle type, source and province are stored as strings and converted to
 * enums on each read. Ownership is the account's userAccountId string, which
 * UserAccount.vehicles() matches on.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleSourceEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum;

import java.util.Date;
import java.util.List;

@Table(name = "Vehicles")
public class Vehicle extends Model implements Parcelable {

    /**
     * Builds vehicles by database lookup rather than by reading fields, so unsaved changes on the
     * sending side are not carried over.
     */
    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel source) {
            return queryFromParcel(source);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };

    public Vehicle() {
        super();
    }

    @Column(name = "VehicleId")
    private String vehicleId;

    @Column(name = "LicensePlate")
    private String licensePlate;

    @Column(name = "Country")
    private String country;

    @Column(name = "Province")
    private String province;

    @Column(name = "VehicleDescription")
    private String vehicleDescription;

    //VehicleTypeEnum
    @Column(name = "VehicleTypeString")
    private String vehicleTypeString;

    /**
     * A nullable Integer rather than a boolean, so it can also hold no value at all.
     */
    @Column(name = "IsFavorite")
    private Integer isFavorite;

    /**
     * Text form of VehicleSourceEnum, written by setVehicleSource and read back through
     * getVehicleSource.
     */
    @Column(name = "SourceAsString")
    private String sourceAsString;

    @Column(name = "CreatedAt")
    private Date createdAt;

    @Column(name = "UpdatedAt")
    private Date updatedAt;

    @Column(name = "UserAccountId")
    private String userAccountId;

    /**
     * Null or empty marks a personal vehicle; see isPersonalVehicle.
     */
    @Column(name="ProfileId")
    private String profileId;

    @Column(name="ProfileName")
    private String profileName;

    @Column(name = "LastActivityOnVehicle")
    private Date lastActivityOnVehicle;

    @Column(name = "ImageFilePath")
    private String imageFilePath;

    /**
     * Searches vehicle rows of every account with exact SQL equality on the plate. Returns the
     * first row, or null when there is none.
     */
    public static final Vehicle findVehicleByLicensePlate(String licensePlate) {
        From query = new Select().from(Vehicle.class);
        query.where("LicensePlate = ?", licensePlate);

        List<Vehicle> results = query.execute();

        if (results == null)
            return null;
        else if (results.size() > 0)
            return results.get(0);
        else return null;
    }

    /**
     * Reads the single long written by writeToParcel and matches it against the id column name
     * from Cache.getTableInfo, so it follows whatever id column ActiveAndroid uses. A deleted row
     * gives null.
     */
    protected static Vehicle queryFromParcel(Parcel source) {
        From query = new Select().from(Vehicle.class);
        query.where(Cache.getTableInfo(Vehicle.class).getIdName() + " = ?", source.readLong());
        List<Vehicle> results = query.execute();
        if (results.size() > 0)
            return results.get(0);
        else return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The vehicle must already be saved so that it has an id to write; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only parcel the id
        dest.writeLong(this.getId());
    }

    // Override toString method
    @Override
    public String toString(){
        return licensePlate;
    }


    public VehicleTypeEnum vehicleTypeAsEnum() {
        return VehicleTypeEnum.fromString(vehicleTypeString);
    }

    /**
     * An empty province returns NoneSelected at once. Otherwise the stored country is mapped by
     * the supported-country service to a short code and looked up together with the province.
     * province must be non-null, since isEmpty is called on it.
     */
    public ProvinceStatesEnum provinceStatesAsEnum() {
        if(province.isEmpty()) return ProvinceStatesEnum.NoneSelected;
        String shortCode =
                AndroidClientContext.INSTANCE.getSupportedCountryService().fromApiShortParam(country);
        return ProvinceStatesEnum.Companion.fromCountryEnum(shortCode, province);
    }

    public VehicleSourceEnum getVehicleSource() {
        return VehicleSourceEnum.fromString(sourceAsString);
    }

    public void setVehicleSource(VehicleSourceEnum vehicleSource) {        
        this.sourceAsString = VehicleSourceEnum.toString(vehicleSource);
    }

    // Getters
    public String getCountry() {
        return country;
    }

    // Setters
    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Integer isFavorite) {
        this.isFavorite = isFavorite;
    }

    // Getters
    public String getLicensePlate() {
        return licensePlate;
    }

    // Setters
    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    // Getters
    public String getProvince() {
        return province;
    }

    // Setters
    public void setProvince(String province) {
        this.province = province;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getVehicleDescription() {
        return vehicleDescription;
    }

    public void setVehicleDescription(String vehicleDescription) {
        this.vehicleDescription = vehicleDescription;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleTypeString() {
        return vehicleTypeString;
    }

    public void setVehicleTypeString(String vehicleTypeString) {
        this.vehicleTypeString = vehicleTypeString;
    }

    /**
     * Copies the account's API id, not its row id. A null account stores an empty string.
     */
    public void setUserAccount(UserAccount userAccount) {
        if(userAccount != null)
            this.userAccountId = userAccount.getUserAccountId();
        else
            this.userAccountId = "";
    }

    public Date getLastActivityOnVehicle() {
        return lastActivityOnVehicle;
    }

    public void setLastActivityOnVehicle(Date lastActivityOnVehicle) {
        this.lastActivityOnVehicle = lastActivityOnVehicle;
    }


    /// <summary>
    /// Check to see if the Vehicle properties that are configurable through the API are unchanged.
    /// </summary>
    /// <param name="licensePlate">License plate to check against.</param>
    /// <param name="provinceStates">Current province / state to check against.</param>
    /// <param name="vehicleType">Current vehicle type to check against.</param>
    /// <returns>Boolean designating whether the current license plate, province / states, and vehicle type
    /// are unchanged from the <paramref name="licensePlate"/>, <paramref name="provinceStates"/>, and <paramref name="vehicleType"/>
    /// provided.</returns>
    public boolean areApiPropertiesUnchangedForLicencePlate(String licensePlate, ProvinceStatesEnum provinceStates, VehicleTypeEnum vehicleType, String provinceState) {

        // The stored plate and the argument must both be non-null; the comparison is exact and
        // case-sensitive. Because of provinceStatesAsEnum's early return, an empty stored province
        // compares equal to NoneSelected.
        boolean acceptableLicensePlate = this.licensePlate.compareTo(licensePlate) == 0;

        boolean acceptableProvinceStates = provinceStatesAsEnum() == provinceStates;

        boolean acceptableVehicleType = vehicleTypeAsEnum() == vehicleType;

        return (acceptableLicensePlate && acceptableProvinceStates && acceptableVehicleType);
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    /**
     * Sessions whose "Vehicle" column holds this vehicle's row id.
     */
    public List<ParkingSession> parkingSessions() {

        return getMany(ParkingSession.class, "Vehicle");
    }

    /**
     * Null and empty profileId both count as personal; setProfileId turns null into an empty
     * string.
     */
    public boolean isPersonalVehicle() {
        return TextUtils.isEmpty(this.profileId);
    }
    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = (profileId != null) ? profileId: "";
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        // Like setProfileId, stores an empty string in place of null.
        this.profileName = (profileName != null) ? profileName: "";
    }

}
