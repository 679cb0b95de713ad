package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.ParcelableUtils;

/**
 * Represents Camera model
 */
public class Camera implements Parcelable {

	@SerializedName("id")
	private long id;
	@SerializedName("name")
	private String name;
	@SerializedName("view")
	private String view;
	@SerializedName("license")
	private License license;
	@SerializedName("status")
	private Status status;
	@SerializedName("point")
	private GeoPoint geoPoint;

	Camera() {
		// Constructor is created to be accessible from com.google.gson.
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them. Reordering either method
	 * without the other mixes up the values.
	 */
	protected Camera(final Parcel in) {
		this.id = in.readLong();
		this.name = in.readString();
		this.view = in.readString();
		// Each nested object is read back with its own class loader. A null written by
		// writeParcelable comes back as null.
		this.license = in.readParcelable(License.class.getClassLoader());
		this.status = in.readParcelable(Status.class.getClassLoader());
		this.geoPoint = in.readParcelable(GeoPoint.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special contents to flag.
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeLong(this.id);
		dest.writeString(this.name);
		dest.writeString(this.view);
		dest.writeParcelable(this.license, flags);
		dest.writeParcelable(this.status, flags);
		dest.writeParcelable(this.geoPoint, flags);
	}

	public static final Creator<Camera> CREATOR = new Creator<Camera>() {
		@Override
		public Camera createFromParcel(final Parcel source) {
			return new Camera(source);
		}

		@Override
		public Camera[] newArray(final int size) {
			return new Camera[size];
		}
	};

	// --- PUBLIC ---

	/**
	 * Gets camera id
	 *
	 * @return - unique id of camera
	 */
	public long getId() {
		return this.id;
	}

	/**
	 * Gets human readable name of the camera
	 *
	 * @return - camera name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Gets camera view
	 *
	 * @return - camera view
	 */
	public String getView() {
		return this.view;
	}

	/**
	 * Gets camera's license info
	 *
	 * @return - camera's license info
	 */
	public License getLicense() {
		return this.license;
	}

	/**
	 * Gets geo position of the camera
	 *
	 * @return - geo position
	 */
	public GeoPoint getGeoPoint() {
		return this.geoPoint;
	}

	/**
	 * Gets camera's current status
	 *
	 * @return - {@link Camera.Status} instance
	 */
	public Status getStatus() {
		return this.status;
	}

	/**
	 * Indicates whether some other object is "equal to" this one
	 *
	 * @param o - the reference object with which to compare
	 * @return - <code>true</code> if this object is the same as the obj argument; <code>false</code> otherwise
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		// The exact class is compared rather than using instanceof, so a subclass instance never
		// equals a Camera.
		if (o == null || this.getClass() != o.getClass()) return false;

		Camera camera = (Camera) o;

		// This compares every field, and nulls count as equal to each other. hashCode uses the
		// same fields, so both must change together.
		return this.id == camera.id
				&& (this.name != null ? this.name.equals(camera.name) : camera.name == null)
				&& (this.view != null ? this.view.equals(camera.view) : camera.view == null)
				&& (this.license != null ? this.license.equals(camera.license) : camera.license == null)
				&& (this.status != null ? this.status.equals(camera.status) : camera.status == null)
				&& (this.geoPoint != null ? this.geoPoint.equals(camera.geoPoint) : camera.geoPoint == null);

	}

	/**
	 * Returns a hash code value for the object
	 *
	 * @return - a hash code value for this object
	 */
	@Override
	public int hashCode() {
		// This folds the 64-bit id into an int. For example, id 0x100000002 gives 0x100000002 ^
		// 0x1, truncated to 3.
		int result = (int) (this.id ^ (this.id >>> 32));
		result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
		result = 31 * result + (this.view != null ? this.view.hashCode() : 0);
		result = 31 * result + (this.license != null ? this.license.hashCode() : 0);
		result = 31 * result + (this.status != null ? this.status.hashCode() : 0);
		result = 31 * result + (this.geoPoint != null ? this.geoPoint.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "= {" +
				"id=" + this.id +
				", name='" + this.name + '\'' +
				", view='" + this.view + '\'' +
				", license=" + this.license +
				", status=" + this.status +
				", geoPoint=" + this.geoPoint +
				'}';
	}

	/**
	 * Represents licence info for a {@link com.jalteren.sdk.model.Camera}
	 */
	public static final class License implements Parcelable {
		/**
		 * Gson fills these fields from the JSON keys named in the annotations.
		 */
		@SerializedName("useWhileDriving")
		private boolean useWhileDriving;
		@SerializedName("sublicenseProhibited")
		private boolean sublicenseProhibited;
		@SerializedName("feeToEndUserProhibited")
		private boolean feeToEndUserProhibited;
		@SerializedName("regionId")
		private String regionId;
		@SerializedName("copyrightNotice")
		private String copyrightNotice;

		License() {
			// Constructor is created to be accessible from com.google.gson.
		}

		/**
		 * Booleans are read in the order useWhileDriving, feeToEndUserProhibited,
		 * sublicenseProhibited. This differs from the declaration order but matches writeToParcel.
		 */
		protected License(final Parcel in) {
			this.useWhileDriving = ParcelableUtils.readBoolean(in);
			this.feeToEndUserProhibited = ParcelableUtils.readBoolean(in);
			this.sublicenseProhibited = ParcelableUtils.readBoolean(in);
			this.regionId = in.readString();
			this.copyrightNotice = in.readString();
		}

		@Override
		public final int describeContents() {
			return 0;
		}

		@Override
		public final void writeToParcel(final Parcel dest, final int flags) {
			// This write order must stay the same as the read order in the Parcel constructor.
			ParcelableUtils.writeBoolean(dest, this.useWhileDriving);
			ParcelableUtils.writeBoolean(dest, this.feeToEndUserProhibited);
			ParcelableUtils.writeBoolean(dest, this.sublicenseProhibited);
			dest.writeString(this.regionId);
			dest.writeString(this.copyrightNotice);
		}

		public static final Creator<License> CREATOR = new Creator<License>() {
			@Override
			public License createFromParcel(final Parcel source) {
				return new License(source);
			}

			@Override
			public License[] newArray(final int size) {
				return new License[size];
			}
		};

		/**
		 * Returns false if the overlay can not be used while driving
		 *
		 * @return - False if the overlay can not be used while driving
		 */
		public final boolean canUseWhileDriving() {
			return this.useWhileDriving;
		}

		/**
		 * Returns true if sublicensing is prohibited
		 *
		 * @return - True if sublicensing is prohibited
		 */
		public final boolean isSublicenseProhibited() {
			return this.sublicenseProhibited;
		}

		/**
		 * Gets a value indicating whether a fee to the end user is prohibited.
		 *
		 * @return - <code>true</code> if a fee to the end user is prohibited; otherwise, <code>false</code>.
		 */
		public final boolean isFreeToEndUserProhibited() {
			return this.feeToEndUserProhibited;
		}

		/**
		 * Gets a region id for the region for which the overlay is licensed.
		 *
		 * @return - region id
		 */
		public final String getRegionId() {
			return this.regionId;
		}

		/**
		 * Gets the copyright notice related to the overlay.
		 *
		 * @return - copyright notice
		 */
		public final String getCopyrightNotice() {
			return this.copyrightNotice;
		}

		/**
		 * Indicates whether some other object is "equal to" this one
		 *
		 * @param o - the reference object with which to compare
		 * @return - <code>true</code> if this object is the same as the obj argument; <code>false</code> otherwise
		 */
		@Override
		public final boolean equals(final Object o) {
			if (this == o) return true;
			if (o == null || this.getClass() != o.getClass()) return false;

			License license = (License) o;

			// All five fields take part in equality, and hashCode below hashes the same five.
			return this.useWhileDriving == license.useWhileDriving
					&& this.feeToEndUserProhibited == license.feeToEndUserProhibited
					&& this.sublicenseProhibited == license.sublicenseProhibited
					&& (this.regionId != null ? this.regionId.equals(license.regionId) : license.regionId == null)
					&& (this.copyrightNotice != null ? this.copyrightNotice.equals(license.copyrightNotice) : license.copyrightNotice == null);

		}

		/**
		 * Returns a hash code value for the object
		 *
		 * @return - a hash code value for this object
		 */
		@Override
		public final int hashCode() {
			// Each boolean contributes 1 or 0 before being multiplied by 31.
			int result = (this.useWhileDriving ? 1 : 0);
			result = 31 * result + (this.feeToEndUserProhibited ? 1 : 0);
			result = 31 * result + (this.sublicenseProhibited ? 1 : 0);
			result = 31 * result + (this.regionId != null ? this.regionId.hashCode() : 0);
			result = 31 * result + (this.copyrightNotice != null ? this.copyrightNotice.hashCode() : 0);
			return result;
		}

		@Override
		public final String toString() {
			return this.getClass().getSimpleName() + "= {" +
					"useWhileDriving=" + this.useWhileDriving +
					", feeToEndUserProhibited=" + this.feeToEndUserProhibited +
					", sublicenseProhibited=" + this.sublicenseProhibited +
					", regionId='" + this.regionId + '\'' +
					", copyrightNotice='" + this.copyrightNotice + '\'' +
					'}';
		}
	}

	/**
	 * Represents the status object for a {@link com.jalteren.sdk.model.Camera}
	 */
	public static final class Status implements Parcelable {
		@SerializedName("outOfService")
		private boolean outOfService;
		/**
		 * The JSON key is "updateFreq", while the field and getter use the longer name.
		 */
		@SerializedName("updateFreq")
		private long updateFrequency;

		Status() {
			// Constructor is created to be accessible from com.google.gson.
		}

		/**
		 * Read order is the outOfService flag, then the long, matching writeToParcel.
		 */
		protected Status(final Parcel in) {
			this.outOfService = ParcelableUtils.readBoolean(in);
			this.updateFrequency = in.readLong();
		}

		@Override
		public final int describeContents() {
			return 0;
		}

		@Override
		public final void writeToParcel(final Parcel dest, final int flags) {
			ParcelableUtils.writeBoolean(dest, this.outOfService);
			dest.writeLong(this.updateFrequency);
		}

		public static final Creator<Status> CREATOR = new Creator<Status>() {
			@Override
			public Status createFromParcel(final Parcel source) {
				return new Status(source);
			}

			@Override
			public Status[] newArray(final int size) {
				return new Status[size];
			}
		};

		/**
		 * Gets a value indicating update frequency of camera current data
		 *
		 * @return - update frequency of camera current data
		 */
		public final long getUpdateFrequency() {
			return this.updateFrequency;
		}

		/**
		 * Gets a value that indicates whether the camera is out of service.
		 *
		 * @return - <code>true</code> if this instance is out of service; otherwise, <code>false</code>.
		 */
		public final boolean isOutOfService() {
			return this.outOfService;
		}

		/**
		 * Indicates whether some other object is "equal to" this one
		 *
		 * @param o - the reference object with which to compare
		 * @return - <code>true</code> if this object is the same as the obj argument; <code>false</code> otherwise
		 */
		@Override
		public final boolean equals(final Object o) {
			if (this == o) return true;
			if (o == null || this.getClass() != o.getClass()) return false;

			Status status = (Status) o;

			return this.outOfService == status.outOfService && this.updateFrequency == status.updateFrequency;

		}

		/**
		 * Returns a hash code value for the object
		 *
		 * @return - a hash code value for this object
		 */
		@Override
		public final int hashCode() {
			int result = (this.outOfService ? 1 : 0);
			// The long is folded into an int the same way as Camera's id.
			result = 31 * result + (int) (this.updateFrequency ^ (this.updateFrequency >>> 32));
			return result;
		}

		@Override
		public final String toString() {
			return this.getClass().getSimpleName() + " = {" +
					"outOfService=" + this.outOfService +
					", updateFrequency=" + this.updateFrequency +
					'}';
		}
	}

}
