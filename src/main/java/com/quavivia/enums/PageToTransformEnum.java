package com.quavivia.enums;

//codes for which page to transform into.
public enum PageToTransformEnum {
	/**
	 * Ordinals follow declaration order; append new pages at the end if ordinals are ever stored.
	 */
	None, ChooseLocation, PaymentDetails, Registration, ParkingConfirmation, Parking, ParkingConfirmed, OtherOptions, Default
}
