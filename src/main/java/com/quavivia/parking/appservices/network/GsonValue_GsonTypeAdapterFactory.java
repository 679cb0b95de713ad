/*
 * Gives Gson a dedicated TypeAdapter for each DTO class that the app services layer reads or
 * writes as JSON, by pairing each requested class with its ValueTypeAdapter_ counterpart. Gson
 * calls create with a TypeToken. The method takes the token's raw class and compares it by
 * identity against a fixed chain of DTO classes. On the first hit it builds the paired adapter,
 * passing the same Gson instance and token. Nested DTO classes have their own branches, so lookups
 * for them resolve through the same chain, and any type outside the chain yields null so Gson
 * moves on to its next factory.
 */
package com.quavivia.parking.appservices.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.quavivia.parking.appservices.dto.app.CostDTO;
import com.quavivia.parking.appservices.dto.app.LocationDTO;
import com.quavivia.parking.appservices.dto.app.MonetaryValueDTO;
import com.quavivia.parking.appservices.dto.app.ParkingQuoteDTO;
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO;
import com.quavivia.parking.appservices.dto.app.PayOnExitQuoteDTO;
import com.quavivia.parking.appservices.dto.app.QuoteItemDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_CostDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_LocationDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_LocationDTO_DistanceDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_LocationDTO_FpsDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_LocationDTO_FpsDTO_MoneyDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_LocationDTO_LotMessageDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_LocationDTO_PaymentProviderDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_LocationDTO_PaymentProviderDTO_ConfigurationDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_MonetaryValueDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_ParkingQuoteDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_ParkingQuoteDTO_PromotionDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_ParkingSessionDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_ParkingSessionDTO_CostDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_ParkingSessionDTO_LocationDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_ParkingSessionDTO_PSQMoneyDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_ParkingSessionDTO_ParkingSessionCouponDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_ParkingSessionDTO_RateOptionDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_ParkingSessionDTO_VehicleDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_PayOnExitQuoteDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_QuoteItemDTO;
import com.quavivia.parking.appservices.dto.app.ValueTypeAdapter_QuoteItemDTO_SubQuoteItemDTO;
import com.quavivia.parking.appservices.dto.app.events.EventDTO;
import com.quavivia.parking.appservices.dto.app.events.PaymentEventDTO;
import com.quavivia.parking.appservices.dto.app.events.ValueTypeAdapter_EventDTO;
import com.quavivia.parking.appservices.dto.app.events.ValueTypeAdapter_EventDTO_EventFinalAmountDTO;
import com.quavivia.parking.appservices.dto.app.events.ValueTypeAdapter_EventDTO_VehicleDTO;
import com.quavivia.parking.appservices.dto.app.events.ValueTypeAdapter_PaymentEventDTO;
import com.quavivia.parking.appservices.dto.coupons.CouponDTO;
import com.quavivia.parking.appservices.dto.coupons.CouponRedemptionCodeDTO;
import com.quavivia.parking.appservices.dto.coupons.MerchantCouponDetailsDTO;
import com.quavivia.parking.appservices.dto.coupons.MerchantCouponsDTO;
import com.quavivia.parking.appservices.dto.coupons.MerchantDTO;
import com.quavivia.parking.appservices.dto.coupons.RedeemCouponDTO;
import com.quavivia.parking.appservices.dto.coupons.RedemptionStatusDTO;
import com.quavivia.parking.appservices.dto.coupons.ValueTypeAdapter_CouponDTO;
import com.quavivia.parking.appservices.dto.coupons.ValueTypeAdapter_CouponRedemptionCodeDTO;
import com.quavivia.parking.appservices.dto.coupons.ValueTypeAdapter_MerchantCouponDetailsDTO;
import com.quavivia.parking.appservices.dto.coupons.ValueTypeAdapter_MerchantCouponsDTO;
import com.quavivia.parking.appservices.dto.coupons.ValueTypeAdapter_MerchantDTO;
import com.quavivia.parking.appservices.dto.coupons.ValueTypeAdapter_RedeemCouponDTO;
import com.quavivia.parking.appservices.dto.coupons.ValueTypeAdapter_RedemptionStatusDTO;
import com.quavivia.parking.appservices.dto.error.BaseErrorDto;
import com.quavivia.parking.appservices.dto.error.CommonErrorDto;
import com.quavivia.parking.appservices.dto.error.CouponRedemptionErrorDto;
import com.quavivia.parking.appservices.dto.error.Issue;
import com.quavivia.parking.appservices.dto.error.MnoErrorDto;
import com.quavivia.parking.appservices.dto.error.ValueTypeAdapter_BaseErrorDto;
import com.quavivia.parking.appservices.dto.error.ValueTypeAdapter_CommonErrorDto;
import com.quavivia.parking.appservices.dto.error.ValueTypeAdapter_CouponRedemptionErrorDto;
import com.quavivia.parking.appservices.dto.error.ValueTypeAdapter_CouponRedemptionErrorDto_Errors;
import com.quavivia.parking.appservices.dto.error.ValueTypeAdapter_Issue;
import com.quavivia.parking.appservices.dto.error.ValueTypeAdapter_MnoErrorDto;
import com.quavivia.parking.appservices.dto.error.ValueTypeAdapter_MnoErrorDto_Errors;
import com.quavivia.parking.appservices.dto.error.verification.EmailVerificationErrorDto;
import com.quavivia.parking.appservices.dto.error.verification.PasswordResetVerificationErrorDto;
import com.quavivia.parking.appservices.dto.error.verification.PhoneNumberVerificationErrorDto;
import com.quavivia.parking.appservices.dto.error.verification.ValueTypeAdapter_EmailVerificationErrorDto;
import com.quavivia.parking.appservices.dto.error.verification.ValueTypeAdapter_PasswordResetVerificationErrorDto;
import com.quavivia.parking.appservices.dto.error.verification.ValueTypeAdapter_PhoneNumberVerificationErrorDto;
import com.quavivia.parking.appservices.dto.fps.FpsCityDTO;
import com.quavivia.parking.appservices.dto.fps.FpsFineDTO;
import com.quavivia.parking.appservices.dto.fps.FpsFineSearchResultDTO;
import com.quavivia.parking.appservices.dto.fps.FpsPaymentDTO;
import com.quavivia.parking.appservices.dto.fps.FpsPaymentsDTO;
import com.quavivia.parking.appservices.dto.fps.ValueTypeAdapter_FpsCityDTO;
import com.quavivia.parking.appservices.dto.fps.ValueTypeAdapter_FpsCityDTO_AvailableFeatureDTO;
import com.quavivia.parking.appservices.dto.fps.ValueTypeAdapter_FpsCityDTO_AvailableFeatureDTO_ConfigurationDTO;
import com.quavivia.parking.appservices.dto.fps.ValueTypeAdapter_FpsFineDTO;
import com.quavivia.parking.appservices.dto.fps.ValueTypeAdapter_FpsFineSearchResultDTO;
import com.quavivia.parking.appservices.dto.fps.ValueTypeAdapter_FpsPaymentDTO;
import com.quavivia.parking.appservices.dto.fps.ValueTypeAdapter_FpsPaymentDTO_OrderItemDTO;
import com.quavivia.parking.appservices.dto.fps.ValueTypeAdapter_FpsPaymentDTO_PaymentResultDTO;
import com.quavivia.parking.appservices.dto.fps.ValueTypeAdapter_FpsPaymentDTO_PaymentResultDTO_ContentDTO;
import com.quavivia.parking.appservices.dto.fps.ValueTypeAdapter_FpsPaymentDTO_PaymentResultDTO_ContentDTO_DataDTO;
import com.quavivia.parking.appservices.dto.fps.ValueTypeAdapter_FpsPaymentsDTO;
import com.quavivia.parking.appservices.dto.identity.IdentityErrorResponseDTO;
import com.quavivia.parking.appservices.dto.identity.IdentityLoginTokenDTO;
import com.quavivia.parking.appservices.dto.identity.ValueTypeAdapter_IdentityErrorResponseDTO;
import com.quavivia.parking.appservices.dto.identity.ValueTypeAdapter_IdentityLoginTokenDTO;
import com.quavivia.parking.appservices.dto.identity.ValueTypeAdapter_VehicleAttributesDTO;
import com.quavivia.parking.appservices.dto.identity.ValueTypeAdapter_VehicleDTO;
import com.quavivia.parking.appservices.dto.identity.ValueTypeAdapter_VehiclePostRequestDTO;
import com.quavivia.parking.appservices.dto.identity.ValueTypeAdapter_VehiclePostResponseDTO;
import com.quavivia.parking.appservices.dto.identity.ValueTypeAdapter_VehiclePutRequestDTO;
import com.quavivia.parking.appservices.dto.identity.VehicleAttributesDTO;
import com.quavivia.parking.appservices.dto.identity.VehicleDTO;
import com.quavivia.parking.appservices.dto.identity.VehiclePostRequestDTO;
import com.quavivia.parking.appservices.dto.identity.VehiclePostResponseDTO;
import com.quavivia.parking.appservices.dto.identity.VehiclePutRequestDTO;
import com.quavivia.parking.appservices.dto.parking.AvailablePromotionDTO;
import com.quavivia.parking.appservices.dto.parking.DurationDTO;
import com.quavivia.parking.appservices.dto.parking.ExtendOrRenewParkingSessionDTO;
import com.quavivia.parking.appservices.dto.parking.ParkingAccountDTO;
import com.quavivia.parking.appservices.dto.parking.PaymentMethodDTO;
import com.quavivia.parking.appservices.dto.parking.ProfileDTO;
import com.quavivia.parking.appservices.dto.parking.PromotionCostDTO;
import com.quavivia.parking.appservices.dto.parking.RateOptionDTO;
import com.quavivia.parking.appservices.dto.parking.RestrictionPeriodDTO;
import com.quavivia.parking.appservices.dto.parking.StartParkingSessionDTO;
import com.quavivia.parking.appservices.dto.parking.StopParkingSessionDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_AvailablePromotionDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_DurationDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_ExtendOrRenewParkingSessionDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_ParkingAccountDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_PaymentMethodDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_ProfileDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_ProfileDTO_IconDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_ProfileDTO_UserMessageDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_PromotionCostDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_RateOptionDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_RateOptionDTO_RenewalParkingDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_RateOptionDTO_RenewalParkingWindowDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_RestrictionPeriodDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_StartParkingSessionDTO;
import com.quavivia.parking.appservices.dto.parking.ValueTypeAdapter_StopParkingSessionDTO;
import com.quavivia.parking.appservices.dto.payment.AuthorizeOrderDTO;
import com.quavivia.parking.appservices.dto.payment.CreationStatusDTO;
import com.quavivia.parking.appservices.dto.payment.MnoDto;
import com.quavivia.parking.appservices.dto.payment.OrderDTO;
import com.quavivia.parking.appservices.dto.payment.PaymentAccountDTO;
import com.quavivia.parking.appservices.dto.payment.PaymentCardDto;
import com.quavivia.parking.appservices.dto.payment.PendingOrderDTO;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_AuthorizeOrderDTO;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_AuthorizeOrderDTO_PayloadDTO;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_CreationStatusDTO;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_CreationStatusDTO_CardValidation;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_CreationStatusDTO_ChallengeDetails;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_CreationStatusDTO_InitiateAuthentication;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_MnoDto;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_OrderDTO;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_OrderDTO_LastTransactionDTO;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_PaymentAccountDTO;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_PaymentCardDto;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_PaymentCardDto_BillingAddress;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_PaymentCardDto_Consent;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_PendingOrderDTO;
import com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_PendingOrderDTO_DatatransMobileTokenDTO;
import com.quavivia.parking.appservices.dto.payment.processor.v3.AmountDTO;
import com.quavivia.parking.appservices.dto.payment.processor.v3.LastTransactionDTO;
import com.quavivia.parking.appservices.dto.payment.processor.v3.PaymentOrderRequestDTO;
import com.quavivia.parking.appservices.dto.payment.processor.v3.PaymentOrderResponseDTO;
import com.quavivia.parking.appservices.dto.payment.processor.v3.ProductDetailDTO;
import com.quavivia.parking.appservices.dto.payment.processor.v3.ValueTypeAdapter_AmountDTO;
import com.quavivia.parking.appservices.dto.payment.processor.v3.ValueTypeAdapter_LastTransactionDTO;
import com.quavivia.parking.appservices.dto.payment.processor.v3.ValueTypeAdapter_PaymentOrderRequestDTO;
import com.quavivia.parking.appservices.dto.payment.processor.v3.ValueTypeAdapter_PaymentOrderResponseDTO;
import com.quavivia.parking.appservices.dto.payment.processor.v3.ValueTypeAdapter_ProductDetailDTO;
import com.quavivia.parking.appservices.dto.payment.request.PostPaymentAccountDTO;
import com.quavivia.parking.appservices.dto.payment.request.ValueTypeAdapter_PostPaymentAccountDTO;
import com.quavivia.parking.appservices.dto.payment.request.ValueTypeAdapter_PostPaymentAccountDTO_BillingAddress;
import com.quavivia.parking.appservices.dto.permit.eligibility.AddressDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.EligibilitiesDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.EligibilityItemDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.PersonalInfoDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.ValueTypeAdapter_AddressDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.ValueTypeAdapter_EligibilitiesDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.ValueTypeAdapter_EligibilityItemDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.ValueTypeAdapter_PersonalInfoDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.type.EligibilityTypeItemDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.type.EligibilityTypesDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.type.PrimaryDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.type.SecondaryDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.type.ValueTypeAdapter_EligibilityTypeItemDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.type.ValueTypeAdapter_EligibilityTypesDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.type.ValueTypeAdapter_PrimaryDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.type.ValueTypeAdapter_SecondaryDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.type.ValueTypeAdapter_VerificationProcessDTO;
import com.quavivia.parking.appservices.dto.permit.eligibility.type.VerificationProcessDTO;
import com.quavivia.parking.appservices.dto.permit.product.ProductDTO;
import com.quavivia.parking.appservices.dto.permit.product.ProviderDTO;
import com.quavivia.parking.appservices.dto.permit.product.ValueTypeAdapter_ProductDTO;
import com.quavivia.parking.appservices.dto.permit.product.ValueTypeAdapter_ProviderDTO;
import com.quavivia.parking.appservices.dto.permit.zone.ValueTypeAdapter_ZoneLocationsDTO;
import com.quavivia.parking.appservices.dto.permit.zone.ZoneLocationsDTO;
import com.quavivia.parking.appservices.dto.premierbays.PBBayDTO;
import com.quavivia.parking.appservices.dto.premierbays.PBDurationDTO;
import com.quavivia.parking.appservices.dto.premierbays.PBLocationCollectionDTO;
import com.quavivia.parking.appservices.dto.premierbays.PBLocationDTO;
import com.quavivia.parking.appservices.dto.premierbays.PBLocationsItemDTO;
import com.quavivia.parking.appservices.dto.premierbays.PBSessionCollectionDTO;
import com.quavivia.parking.appservices.dto.premierbays.PBSessionItemDTO;
import com.quavivia.parking.appservices.dto.premierbays.PurchaseRequestDTO;
import com.quavivia.parking.appservices.dto.premierbays.PurchaseResponseDTO;
import com.quavivia.parking.appservices.dto.premierbays.QuoteRequestDTO;
import com.quavivia.parking.appservices.dto.premierbays.QuoteResponseDTO;
import com.quavivia.parking.appservices.dto.premierbays.ValueTypeAdapter_PBBayDTO;
import com.quavivia.parking.appservices.dto.premierbays.ValueTypeAdapter_PBDurationDTO;
import com.quavivia.parking.appservices.dto.premierbays.ValueTypeAdapter_PBLocationCollectionDTO;
import com.quavivia.parking.appservices.dto.premierbays.ValueTypeAdapter_PBLocationDTO;
import com.quavivia.parking.appservices.dto.premierbays.ValueTypeAdapter_PBLocationsItemDTO;
import com.quavivia.parking.appservices.dto.premierbays.ValueTypeAdapter_PBSessionCollectionDTO;
import com.quavivia.parking.appservices.dto.premierbays.ValueTypeAdapter_PBSessionItemDTO;
import com.quavivia.parking.appservices.dto.premierbays.ValueTypeAdapter_PurchaseRequestDTO;
import com.quavivia.parking.appservices.dto.premierbays.ValueTypeAdapter_PurchaseResponseDTO;
import com.quavivia.parking.appservices.dto.premierbays.ValueTypeAdapter_QuoteRequestDTO;
import com.quavivia.parking.appservices.dto.premierbays.ValueTypeAdapter_QuoteResponseDTO;
import com.quavivia.parking.appservices.dto.profile.ChangePasscodeRequestDTO;
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterDTO;
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterGuestRequestDTO;
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterNewUserWithPhoneNumberRequestDTO;
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterUserAccountWithOpenIdTokenDTO;
import com.quavivia.parking.appservices.dto.profile.ProfileSetGuestAccountDetailsForAcccountIdDTO;
import com.quavivia.parking.appservices.dto.profile.ProfileSwitchFromGuestAccountDTO;
import com.quavivia.parking.appservices.dto.profile.ResetPasswordRequestWithCodeDTO;
import com.quavivia.parking.appservices.dto.profile.ValueTypeAdapter_ChangePasscodeRequestDTO;
import com.quavivia.parking.appservices.dto.profile.ValueTypeAdapter_ProfileRegisterDTO;
import com.quavivia.parking.appservices.dto.profile.ValueTypeAdapter_ProfileRegisterGuestRequestDTO;
import com.quavivia.parking.appservices.dto.profile.ValueTypeAdapter_ProfileRegisterNewUserWithPhoneNumberRequestDTO;
import com.quavivia.parking.appservices.dto.profile.ValueTypeAdapter_ProfileRegisterUserAccountWithOpenIdTokenDTO;
import com.quavivia.parking.appservices.dto.profile.ValueTypeAdapter_ProfileSetGuestAccountDetailsForAcccountIdDTO;
import com.quavivia.parking.appservices.dto.profile.ValueTypeAdapter_ProfileSwitchFromGuestAccountDTO;
import com.quavivia.parking.appservices.dto.profile.ValueTypeAdapter_ResetPasswordRequestWithCodeDTO;
import com.quavivia.parking.appservices.dto.profile.member.MemberAddressDTO;
import com.quavivia.parking.appservices.dto.profile.member.MemberCompleteVerifyDTO;
import com.quavivia.parking.appservices.dto.profile.member.MemberCredentialDTO;
import com.quavivia.parking.appservices.dto.profile.member.MemberDTO;
import com.quavivia.parking.appservices.dto.profile.member.MemberEmailDTO;
import com.quavivia.parking.appservices.dto.profile.member.MemberEmailUpdateDTO;
import com.quavivia.parking.appservices.dto.profile.member.MemberInitiateVerifyDTO;
import com.quavivia.parking.appservices.dto.profile.member.MemberNameDTO;
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneDTO;
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneNumberChangeDto;
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneUpdateOperatorDto;
import com.quavivia.parking.appservices.dto.profile.member.MemberTaxIdDTO;
import com.quavivia.parking.appservices.dto.profile.member.MemberUpdateDTO;
import com.quavivia.parking.appservices.dto.profile.member.MemberUpdateWithTaxIdDTO;
import com.quavivia.parking.appservices.dto.profile.member.MemberUpgradeDTO;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberAddressDTO;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberCompleteVerifyDTO;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberCredentialDTO;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberDTO;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberEmailDTO;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberEmailUpdateDTO;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberInitiateVerifyDTO;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberNameDTO;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberPhoneDTO;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberPhoneNumberChangeDto;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberPhoneUpdateOperatorDto;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberTaxIdDTO;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberUpdateDTO;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberUpdateWithTaxIdDTO;
import com.quavivia.parking.appservices.dto.profile.member.ValueTypeAdapter_MemberUpgradeDTO;
import com.quavivia.parking.appservices.dto.profile.password_reset.request.InitiatePasswordResetRequestDTO;
import com.quavivia.parking.appservices.dto.profile.password_reset.request.ValueTypeAdapter_InitiatePasswordResetRequestDTO;
import com.quavivia.parking.appservices.dto.profile.password_reset.response.StartPasswordResetSessionResponseDTO;
import com.quavivia.parking.appservices.dto.profile.password_reset.response.ValueTypeAdapter_StartPasswordResetSessionResponseDTO;
import com.quavivia.parking.appservices.dto.profile.user_session.FetchSessionTokenDTO;
import com.quavivia.parking.appservices.dto.profile.user_session.SessionTypeDTO;
import com.quavivia.parking.appservices.dto.profile.user_session.ValueTypeAdapter_FetchSessionTokenDTO;
import com.quavivia.parking.appservices.dto.profile.user_session.ValueTypeAdapter_SessionTypeDTO;
import com.quavivia.parking.appservices.services.consents.dto.ConsentBaseDTO;
import com.quavivia.parking.appservices.services.consents.dto.ConsentChangeRecordsDTO;
import com.quavivia.parking.appservices.services.consents.dto.ConsentData;
import com.quavivia.parking.appservices.services.consents.dto.ConsentPurposeDTO;
import com.quavivia.parking.appservices.services.consents.dto.ConsentRecordDTO;
import com.quavivia.parking.appservices.services.consents.dto.DynamicConsentsStructureDTO;
import com.quavivia.parking.appservices.services.consents.dto.ValueTypeAdapter_ConsentBaseDTO;
import com.quavivia.parking.appservices.services.consents.dto.ValueTypeAdapter_ConsentChangeRecordsDTO;
import com.quavivia.parking.appservices.services.consents.dto.ValueTypeAdapter_ConsentData;
import com.quavivia.parking.appservices.services.consents.dto.ValueTypeAdapter_ConsentPurposeDTO;
import com.quavivia.parking.appservices.services.consents.dto.ValueTypeAdapter_ConsentPurposeDTO_ContactMethodsAvailableDTO;
import com.quavivia.parking.appservices.services.consents.dto.ValueTypeAdapter_ConsentPurposeDTO_LearnMoreDTO;
import com.quavivia.parking.appservices.services.consents.dto.ValueTypeAdapter_ConsentRecordDTO;
import com.quavivia.parking.appservices.services.consents.dto.ValueTypeAdapter_DynamicConsentsStructureDTO;
import com.quavivia.parking.appservices.services.consents.dto.ValueTypeAdapter_DynamicConsentsStructureDTO_OnboardingDTO;
import com.quavivia.parking.appservices.services.consents.dto.ValueTypeAdapter_DynamicConsentsStructureDTO_PromotionsAndPrivacyDTO;
import com.quavivia.parking.appservices.services.consents.dto.ValueTypeAdapter_DynamicConsentsStructureDTO_PromotionsAndPrivacyDTO_SectionDTO;
import com.quavivia.parking.appservices.services.corporate.dto.CorpParkerProfileDTO;
import com.quavivia.parking.appservices.services.corporate.dto.CorpPaymentAccountDTO;
import com.quavivia.parking.appservices.services.corporate.dto.CorpVehicleDTO;
import com.quavivia.parking.appservices.services.corporate.dto.ValueTypeAdapter_CorpParkerProfileDTO;
import com.quavivia.parking.appservices.services.corporate.dto.ValueTypeAdapter_CorpParkerProfileDTO_ContactDTO;
import com.quavivia.parking.appservices.services.corporate.dto.ValueTypeAdapter_CorpPaymentAccountDTO;
import com.quavivia.parking.appservices.services.corporate.dto.ValueTypeAdapter_CorpPaymentAccountDTO_BillingAddress;
import com.quavivia.parking.appservices.services.corporate.dto.ValueTypeAdapter_CorpVehicleDTO;
import com.quavivia.parking.appservices.services.geolocation.dto.Aggregate;
import com.quavivia.parking.appservices.services.geolocation.dto.SearchQueryByBoundaryDto;
import com.quavivia.parking.appservices.services.geolocation.dto.SearchQueryByDistanceDto;
import com.quavivia.parking.appservices.services.geolocation.dto.SearchResultDto;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_Aggregate;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_Aggregate_Enrichment;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_SearchQueryByBoundaryDto;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_SearchQueryByDistanceDto;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_SearchResultDto;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_SearchResultDto_Feature;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_SearchResultDto_Feature_Properties;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_Distance;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_Fps;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_Fps_AmountApplicable;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_LocationAttribute;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_LotMessage;
import com.quavivia.parking.appservices.services.geolocation.dto.ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_Probability;
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.GeometryLine;
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.GeometryMultiLine;
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.GeometryMultiPoint;
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.GeometryMultiPolygon;
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.GeometryPoint;
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.GeometryPolygon;
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.ValueTypeAdapter_GeometryLine;
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.ValueTypeAdapter_GeometryMultiLine;
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.ValueTypeAdapter_GeometryMultiPoint;
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.ValueTypeAdapter_GeometryMultiPolygon;
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.ValueTypeAdapter_GeometryPoint;
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.ValueTypeAdapter_GeometryPolygon;
import com.quavivia.parking.appservices.services.geolocation.dto.search.SearchAreaCluster;
import com.quavivia.parking.appservices.services.geolocation.dto.search.SearchAreaRadius;
import com.quavivia.parking.appservices.services.geolocation.dto.search.ValueTypeAdapter_SearchAreaCluster;
import com.quavivia.parking.appservices.services.geolocation.dto.search.ValueTypeAdapter_SearchAreaCluster_Cluster;
import com.quavivia.parking.appservices.services.geolocation.dto.search.ValueTypeAdapter_SearchAreaCluster_Cluster_Viewport;
import com.quavivia.parking.appservices.services.geolocation.dto.search.ValueTypeAdapter_SearchAreaRadius;
import com.quavivia.parking.appservices.services.images.dtos.ImageMetadataObjectDetailsResponseDTO;
import com.quavivia.parking.appservices.services.images.dtos.ImageMetadataRequestDTO;
import com.quavivia.parking.appservices.services.images.dtos.ImageMetadataResponseDTO;
import com.quavivia.parking.appservices.services.images.dtos.ValueTypeAdapter_ImageMetadataObjectDetailsResponseDTO;
import com.quavivia.parking.appservices.services.images.dtos.ValueTypeAdapter_ImageMetadataRequestDTO;
import com.quavivia.parking.appservices.services.images.dtos.ValueTypeAdapter_ImageMetadataResponseDTO;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetOperatorDTO;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetParkingSessionHistoryDTO;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetPaymentDetails;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleAccessStatusDTO;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleOptInDTO;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.ValueTypeAdapter_OffStreetOperatorDTO;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.ValueTypeAdapter_OffStreetOperatorDTO_OffStreetOperatorLocaleNameDTO;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.ValueTypeAdapter_OffStreetParkingSessionHistoryDTO;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.ValueTypeAdapter_OffStreetPaymentDetails;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.ValueTypeAdapter_OffStreetPaymentDetails_PaymentHistory;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.ValueTypeAdapter_OffStreetPaymentDetails_TotalCost;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.ValueTypeAdapter_OffStreetVehicleAccessStatusDTO;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.ValueTypeAdapter_OffStreetVehicleAccessStatusDTO_OperatorOptIn;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.ValueTypeAdapter_OffStreetVehicleOptInDTO;
import com.quavivia.parking.appservices.services.offstreet.poa.dto.ValueTypeAdapter_OffStreetVehicleOptInDTO_OperatorOptIn;

/**
 * Declared final and package-private, so only code in this network package can refer to it and
 * nothing can subclass it to alter the mapping. It overrides create from GsonTypeAdapterFactory
 * and declares no fields of its own. Because create reads nothing but its two arguments, one
 * instance can answer lookups for any Gson instance it is registered with.
 */
final class GsonValue_GsonTypeAdapterFactory
  extends GsonTypeAdapterFactory
{
  /**
   * Follows Gson's TypeAdapterFactory contract: return an adapter when this factory supports the
   * requested type, or null so Gson consults the next factory. Matching is exact class identity on
   * the erased raw type, so a subclass of a listed DTO, an array of one, or a container such as
   * List<ParkingSessionDTO> does not match here. For the list, Gson's collection handling then
   * asks for the element type on its own, and that request for ParkingSessionDTO lands on the
   * first branch. Each matching call constructs a new adapter.
   */
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
  {
    // Holds the requested type with its generic arguments erased, for example
    // ParkingSessionDTO.class for TypeToken<ParkingSessionDTO> and List.class for a token built
    // from List<CouponDTO>, which then falls through to the null at the end. It is kept as a raw
    // Class so the == tests against all the unrelated class literals below compile without
    // type-argument mismatches.
    Class rawType = type.getRawType();
    // The chain is tested top to bottom and returns on the first identical class. Every literal in
    // it names a distinct class, so no two branches can both match. Reordering branches therefore
    // changes only how many comparisons a lookup makes, never which adapter is chosen.
    // ParkingSessionDTO and its nested types come first and are found after the fewest checks.
    if (rawType == ParkingSessionDTO.class) {
      // The unchecked casts to the raw TypeAdapter and TypeToken let the adapter be built from a
      // token typed as T and returned as TypeAdapter<T>, even though the compiler cannot relate T
      // to ParkingSessionDTO. The branch guard keeps the two consistent, because this line only
      // runs when T's raw class is exactly ParkingSessionDTO. Passing the token itself, rather
      // than the class, hands the adapter the full requested type.
      return (TypeAdapter)new ValueTypeAdapter_ParkingSessionDTO(gson, (TypeToken)type);
    }
    // ParkingSessionDTO.CostDTO is a separate class from the top-level CostDTO tested a few
    // branches later. The identity test keeps them apart, so each reaches the adapter named after
    // its own nesting path.
    if (rawType == ParkingSessionDTO.CostDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ParkingSessionDTO_CostDTO(gson, (TypeToken)type);
    }
    // Nested ParkingSessionDTO.LocationDTO is distinct from dto.app's LocationDTO and from that
    // class's own nested types further down. Because the two share a simple name, the adapter
    // names spell out the enclosing class to tell them apart.
    if (rawType == ParkingSessionDTO.LocationDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ParkingSessionDTO_LocationDTO(gson, (TypeToken)type);
    }
    // Several classes in this chain carry similar names: PSQMoneyDTO here,
    // LocationDTO.FpsDTO.MoneyDTO, a MonetaryValueDTO in two packages and an AmountDTO in two
    // packages. Each is a separate Class with its own branch, so one adapter is never handed
    // another class's token.
    if (rawType == ParkingSessionDTO.PSQMoneyDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ParkingSessionDTO_PSQMoneyDTO(gson, (TypeToken)type);
    }
    // This nested coupon class is unrelated by class to the coupons package types such as
    // CouponDTO matched much later. A request for it can only end at this branch.
    if (rawType == ParkingSessionDTO.ParkingSessionCouponDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ParkingSessionDTO_ParkingSessionCouponDTO(gson, (TypeToken)type);
    }
    // ParkingSessionDTO.RateOptionDTO and the parking package's top-level RateOptionDTO, with its
    // RenewalParkingDTO and RenewalParkingWindowDTO, are different classes. Each is matched by its
    // own branch and adapter.
    if (rawType == ParkingSessionDTO.RateOptionDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ParkingSessionDTO_RateOptionDTO(gson, (TypeToken)type);
    }
    // This is the first of three classes named VehicleDTO in the chain; the others are
    // EventDTO.VehicleDTO and the identity package's VehicleDTO. Since the test compares Class
    // objects rather than names, each one reaches a different adapter.
    if (rawType == ParkingSessionDTO.VehicleDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ParkingSessionDTO_VehicleDTO(gson, (TypeToken)type);
    }
    // From here the top-level dto.app types begin. The imports bind the plain names CostDTO,
    // LocationDTO and MonetaryValueDTO to dto.app, so those names below mean that package and not
    // the nested or coupons variants.
    if (rawType == PayOnExitQuoteDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PayOnExitQuoteDTO(gson, (TypeToken)type);
    }
    // The top-level CostDTO matches only its exact class. A request for ParkingSessionDTO.CostDTO
    // has already returned near the top and never reaches this test.
    if (rawType == CostDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_CostDTO(gson, (TypeToken)type);
    }
    // QuoteItemDTO and its nested SubQuoteItemDTO each need a branch. A field typed as the nested
    // class is looked up under its own Class, which differs from QuoteItemDTO's, so without the
    // next branch that lookup would fall through to later factories.
    if (rawType == QuoteItemDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_QuoteItemDTO(gson, (TypeToken)type);
    }
    if (rawType == QuoteItemDTO.SubQuoteItemDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_QuoteItemDTO_SubQuoteItemDTO(gson, (TypeToken)type);
    }
    // The plain MonetaryValueDTO here is the imported dto.app class. The coupons package's class
    // with the same simple name is matched further down under its fully qualified name.
    if (rawType == MonetaryValueDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MonetaryValueDTO(gson, (TypeToken)type);
    }
    // LocationDTO's nested types reach two levels down, as FpsDTO.MoneyDTO and
    // PaymentProviderDTO.ConfigurationDTO. Each level is a separate Class with its own branch, and
    // its adapter is named by joining the enclosing class names with underscores.
    if (rawType == LocationDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_LocationDTO(gson, (TypeToken)type);
    }
    if (rawType == LocationDTO.DistanceDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_LocationDTO_DistanceDTO(gson, (TypeToken)type);
    }
    // FpsDTO and its nested MoneyDTO sit on consecutive branches. A lookup for the nested one
    // fails this test, because the enclosing class is not the same Class, and matches on the next.
    if (rawType == LocationDTO.FpsDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_LocationDTO_FpsDTO(gson, (TypeToken)type);
    }
    // Worked example: for TypeToken<LocationDTO.FpsDTO.MoneyDTO>, every earlier literal differs
    // from that nested class, including LocationDTO and LocationDTO.FpsDTO, so this branch builds
    // ValueTypeAdapter_LocationDTO_FpsDTO_MoneyDTO.
    if (rawType == LocationDTO.FpsDTO.MoneyDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_LocationDTO_FpsDTO_MoneyDTO(gson, (TypeToken)type);
    }
    if (rawType == LocationDTO.LotMessageDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_LocationDTO_LotMessageDTO(gson, (TypeToken)type);
    }
    // PaymentProviderDTO and its nested ConfigurationDTO are matched separately.
    // FpsCityDTO.AvailableFeatureDTO.ConfigurationDTO further down is yet another class with the
    // same simple name.
    if (rawType == LocationDTO.PaymentProviderDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_LocationDTO_PaymentProviderDTO(gson, (TypeToken)type);
    }
    if (rawType == LocationDTO.PaymentProviderDTO.ConfigurationDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_LocationDTO_PaymentProviderDTO_ConfigurationDTO(gson, (TypeToken)type);
    }
    // EventDTO and PaymentEventDTO from dto.app.events are matched independently. Even if one
    // extended the other, a request for the subclass would not be served by the base class's
    // adapter, because the test requires the exact class.
    if (rawType == EventDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_EventDTO(gson, (TypeToken)type);
    }
    if (rawType == EventDTO.EventFinalAmountDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_EventDTO_EventFinalAmountDTO(gson, (TypeToken)type);
    }
    // EventDTO.VehicleDTO is the second VehicleDTO in the chain and is routed to its own adapter,
    // not to the nested one above or the identity package's one below.
    if (rawType == EventDTO.VehicleDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_EventDTO_VehicleDTO(gson, (TypeToken)type);
    }
    if (rawType == PaymentEventDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PaymentEventDTO(gson, (TypeToken)type);
    }
    // ParkingQuoteDTO and its nested PromotionDTO have separate branches. The parking package's
    // AvailablePromotionDTO and PromotionCostDTO later in the chain are unrelated classes.
    if (rawType == ParkingQuoteDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ParkingQuoteDTO(gson, (TypeToken)type);
    }
    if (rawType == ParkingQuoteDTO.PromotionDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ParkingQuoteDTO_PromotionDTO(gson, (TypeToken)type);
    }
    // The identity package group starts here. The post request, put request and post response
    // vehicle classes each need their own branch, so supporting another vehicle class means adding
    // another branch and its two imports.
    if (rawType == VehiclePostRequestDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_VehiclePostRequestDTO(gson, (TypeToken)type);
    }
    if (rawType == IdentityErrorResponseDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_IdentityErrorResponseDTO(gson, (TypeToken)type);
    }
    // The plain VehicleDTO here is the imported identity package class, the third and last
    // VehicleDTO in the chain.
    if (rawType == VehicleDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_VehicleDTO(gson, (TypeToken)type);
    }
    if (rawType == VehiclePutRequestDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_VehiclePutRequestDTO(gson, (TypeToken)type);
    }
    if (rawType == VehiclePostResponseDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_VehiclePostResponseDTO(gson, (TypeToken)type);
    }
    if (rawType == VehicleAttributesDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_VehicleAttributesDTO(gson, (TypeToken)type);
    }
    // IdentityLoginTokenDTO is matched like every other class here. Its adapter receives the same
    // Gson instance that requested it, so each Gson instance gets adapters tied to itself.
    if (rawType == IdentityLoginTokenDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_IdentityLoginTokenDTO(gson, (TypeToken)type);
    }
    // The payment group starts here. AuthorizeOrderDTO.PayloadDTO, PaymentCardDto.BillingAddress
    // and PaymentCardDto.Consent are nested classes. Each is looked up under its own Class, so
    // each needs a branch beside its enclosing class.
    if (rawType == AuthorizeOrderDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_AuthorizeOrderDTO(gson, (TypeToken)type);
    }
    if (rawType == AuthorizeOrderDTO.PayloadDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_AuthorizeOrderDTO_PayloadDTO(gson, (TypeToken)type);
    }
    if (rawType == PaymentAccountDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PaymentAccountDTO(gson, (TypeToken)type);
    }
    if (rawType == PaymentCardDto.class) {
      return (TypeAdapter)new ValueTypeAdapter_PaymentCardDto(gson, (TypeToken)type);
    }
    // This is the first of three nested BillingAddress classes in the chain; the others are under
    // PostPaymentAccountDTO and CorpPaymentAccountDTO. None of them can stand in for another,
    // since each has its own Class and adapter.
    if (rawType == PaymentCardDto.BillingAddress.class) {
      return (TypeAdapter)new ValueTypeAdapter_PaymentCardDto_BillingAddress(gson, (TypeToken)type);
    }
    if (rawType == PaymentCardDto.Consent.class) {
      return (TypeAdapter)new ValueTypeAdapter_PaymentCardDto_Consent(gson, (TypeToken)type);
    }
    // The processor.v3 classes start here. The plain names AmountDTO and LastTransactionDTO in
    // this stretch resolve to the imported v3 classes.
    if (rawType == PaymentOrderResponseDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PaymentOrderResponseDTO(gson, (TypeToken)type);
    }
    // The plain AmountDTO resolves to the imported processor.v3 class. The dto.payment class of
    // the same name would clash with it as an import, so that one and its adapter are written
    // fully qualified a few branches below.
    if (rawType == AmountDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_AmountDTO(gson, (TypeToken)type);
    }
    if (rawType == ProductDetailDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ProductDetailDTO(gson, (TypeToken)type);
    }
    if (rawType == PaymentOrderRequestDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PaymentOrderRequestDTO(gson, (TypeToken)type);
    }
    // The v3 LastTransactionDTO is a different class from OrderDTO.LastTransactionDTO matched
    // further down, and the two are routed to differently named adapters.
    if (rawType == LastTransactionDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_LastTransactionDTO(gson, (TypeToken)type);
    }
    // Fully qualified to reach dto.payment.AmountDTO and the adapter in that same package, because
    // the simple names already mean the processor.v3 pair. Dropping the qualification would make
    // this test compare against the v3 class a second time, and requests for dto.payment.AmountDTO
    // would then reach the null at the end.
    if (rawType == com.quavivia.parking.appservices.dto.payment.AmountDTO.class) {
      return (TypeAdapter)new com.quavivia.parking.appservices.dto.payment.ValueTypeAdapter_AmountDTO(gson, (TypeToken)type);
    }
    // PendingOrderDTO and its nested DatatransMobileTokenDTO are matched on consecutive branches.
    // As with every nested type, the adapter name joins the outer and inner class names.
    if (rawType == PendingOrderDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PendingOrderDTO(gson, (TypeToken)type);
    }
    if (rawType == PendingOrderDTO.DatatransMobileTokenDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PendingOrderDTO_DatatransMobileTokenDTO(gson, (TypeToken)type);
    }
    if (rawType == OrderDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_OrderDTO(gson, (TypeToken)type);
    }
    // OrderDTO.LastTransactionDTO is the nested variant. The top-level processor.v3
    // LastTransactionDTO was matched earlier and never reaches this test.
    if (rawType == OrderDTO.LastTransactionDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_OrderDTO_LastTransactionDTO(gson, (TypeToken)type);
    }
    // CreationStatusDTO has three nested classes, each on one of the next branches. A new nested
    // class added to CreationStatusDTO would get null from this factory until a branch and both
    // imports are added.
    if (rawType == CreationStatusDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_CreationStatusDTO(gson, (TypeToken)type);
    }
    if (rawType == CreationStatusDTO.CardValidation.class) {
      return (TypeAdapter)new ValueTypeAdapter_CreationStatusDTO_CardValidation(gson, (TypeToken)type);
    }
    if (rawType == CreationStatusDTO.ChallengeDetails.class) {
      return (TypeAdapter)new ValueTypeAdapter_CreationStatusDTO_ChallengeDetails(gson, (TypeToken)type);
    }
    if (rawType == CreationStatusDTO.InitiateAuthentication.class) {
      return (TypeAdapter)new ValueTypeAdapter_CreationStatusDTO_InitiateAuthentication(gson, (TypeToken)type);
    }
    // PostPaymentAccountDTO from payment.request and its nested BillingAddress form the second
    // BillingAddress pair in the chain.
    if (rawType == PostPaymentAccountDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PostPaymentAccountDTO(gson, (TypeToken)type);
    }
    if (rawType == PostPaymentAccountDTO.BillingAddress.class) {
      return (TypeAdapter)new ValueTypeAdapter_PostPaymentAccountDTO_BillingAddress(gson, (TypeToken)type);
    }
    // MnoDto is matched separately from MnoErrorDto and MnoErrorDto.Errors in the error group
    // below. Only exact class identity links a request to an adapter.
    if (rawType == MnoDto.class) {
      return (TypeAdapter)new ValueTypeAdapter_MnoDto(gson, (TypeToken)type);
    }
    // The permit group spans the zone, product, eligibility and eligibility.type packages. Its
    // classes are told apart by their imports alone, because none of their simple names appears
    // elsewhere in the chain.
    if (rawType == ZoneLocationsDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ZoneLocationsDTO(gson, (TypeToken)type);
    }
    if (rawType == ProductDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ProductDTO(gson, (TypeToken)type);
    }
    if (rawType == ProviderDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ProviderDTO(gson, (TypeToken)type);
    }
    if (rawType == EligibilityItemDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_EligibilityItemDTO(gson, (TypeToken)type);
    }
    // EligibilityTypeItemDTO and EligibilityTypesDTO from eligibility.type are matched separately
    // from EligibilityItemDTO and EligibilitiesDTO in the eligibility package. Each of the four
    // has its own adapter.
    if (rawType == EligibilityTypeItemDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_EligibilityTypeItemDTO(gson, (TypeToken)type);
    }
    if (rawType == PrimaryDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PrimaryDTO(gson, (TypeToken)type);
    }
    if (rawType == EligibilityTypesDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_EligibilityTypesDTO(gson, (TypeToken)type);
    }
    if (rawType == VerificationProcessDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_VerificationProcessDTO(gson, (TypeToken)type);
    }
    if (rawType == SecondaryDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_SecondaryDTO(gson, (TypeToken)type);
    }
    // PersonalInfoDTO and AddressDTO come from the permit eligibility package. AddressDTO is
    // unrelated by class to MemberAddressDTO in the profile member group.
    if (rawType == PersonalInfoDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PersonalInfoDTO(gson, (TypeToken)type);
    }
    if (rawType == AddressDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_AddressDTO(gson, (TypeToken)type);
    }
    if (rawType == EligibilitiesDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_EligibilitiesDTO(gson, (TypeToken)type);
    }
    // The coupons group starts here. Its MonetaryValueDTO shares a simple name with dto.app's
    // class, so it is referenced by its fully qualified name below.
    if (rawType == RedeemCouponDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_RedeemCouponDTO(gson, (TypeToken)type);
    }
    if (rawType == RedemptionStatusDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_RedemptionStatusDTO(gson, (TypeToken)type);
    }
    if (rawType == MerchantCouponDetailsDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MerchantCouponDetailsDTO(gson, (TypeToken)type);
    }
    if (rawType == MerchantDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MerchantDTO(gson, (TypeToken)type);
    }
    // Fully qualified because the plain MonetaryValueDTO import already names dto.app's class.
    // This branch targets dto.coupons.MonetaryValueDTO and the adapter from that same package, so
    // a field of either type resolves to the adapter for its own package.
    if (rawType == com.quavivia.parking.appservices.dto.coupons.MonetaryValueDTO.class) {
      return (TypeAdapter)new com.quavivia.parking.appservices.dto.coupons.ValueTypeAdapter_MonetaryValueDTO(gson, (TypeToken)type);
    }
    if (rawType == MerchantCouponsDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MerchantCouponsDTO(gson, (TypeToken)type);
    }
    if (rawType == CouponDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_CouponDTO(gson, (TypeToken)type);
    }
    if (rawType == CouponRedemptionCodeDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_CouponRedemptionCodeDTO(gson, (TypeToken)type);
    }
    // The profile group follows: registration, member, password reset and user session classes.
    // None of them is nested, so none needs companion branches for inner types.
    if (rawType == ProfileRegisterDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ProfileRegisterDTO(gson, (TypeToken)type);
    }
    if (rawType == ProfileRegisterUserAccountWithOpenIdTokenDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ProfileRegisterUserAccountWithOpenIdTokenDTO(gson, (TypeToken)type);
    }
    if (rawType == ProfileRegisterGuestRequestDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ProfileRegisterGuestRequestDTO(gson, (TypeToken)type);
    }
    // Member classes come from profile.member, and their adapters are imported from that same
    // package, each named ValueTypeAdapter_ plus the DTO's simple name.
    if (rawType == MemberInitiateVerifyDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberInitiateVerifyDTO(gson, (TypeToken)type);
    }
    if (rawType == MemberEmailUpdateDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberEmailUpdateDTO(gson, (TypeToken)type);
    }
    if (rawType == MemberPhoneNumberChangeDto.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberPhoneNumberChangeDto(gson, (TypeToken)type);
    }
    if (rawType == MemberTaxIdDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberTaxIdDTO(gson, (TypeToken)type);
    }
    if (rawType == MemberUpdateDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberUpdateDTO(gson, (TypeToken)type);
    }
    if (rawType == MemberUpgradeDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberUpgradeDTO(gson, (TypeToken)type);
    }
    if (rawType == MemberCredentialDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberCredentialDTO(gson, (TypeToken)type);
    }
    if (rawType == MemberCompleteVerifyDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberCompleteVerifyDTO(gson, (TypeToken)type);
    }
    if (rawType == MemberEmailDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberEmailDTO(gson, (TypeToken)type);
    }
    if (rawType == MemberPhoneUpdateOperatorDto.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberPhoneUpdateOperatorDto(gson, (TypeToken)type);
    }
    if (rawType == MemberPhoneDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberPhoneDTO(gson, (TypeToken)type);
    }
    if (rawType == MemberNameDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberNameDTO(gson, (TypeToken)type);
    }
    // MemberUpdateWithTaxIdDTO and MemberUpdateDTO are matched independently. Even if one extended
    // the other, each request still reaches only its own adapter.
    if (rawType == MemberUpdateWithTaxIdDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberUpdateWithTaxIdDTO(gson, (TypeToken)type);
    }
    if (rawType == MemberDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberDTO(gson, (TypeToken)type);
    }
    if (rawType == MemberAddressDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_MemberAddressDTO(gson, (TypeToken)type);
    }
    if (rawType == ChangePasscodeRequestDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ChangePasscodeRequestDTO(gson, (TypeToken)type);
    }
    if (rawType == ProfileRegisterNewUserWithPhoneNumberRequestDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ProfileRegisterNewUserWithPhoneNumberRequestDTO(gson, (TypeToken)type);
    }
    // SessionTypeDTO and FetchSessionTokenDTO come from profile.user_session and are matched
    // independently of the identity package's IdentityLoginTokenDTO above.
    if (rawType == SessionTypeDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_SessionTypeDTO(gson, (TypeToken)type);
    }
    if (rawType == FetchSessionTokenDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_FetchSessionTokenDTO(gson, (TypeToken)type);
    }
    // ResetPasswordRequestWithCodeDTO lives in the profile package. The two password reset classes
    // after it come from the password_reset.request and password_reset.response subpackages, and
    // each of the three has its own adapter.
    if (rawType == ResetPasswordRequestWithCodeDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ResetPasswordRequestWithCodeDTO(gson, (TypeToken)type);
    }
    if (rawType == StartPasswordResetSessionResponseDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_StartPasswordResetSessionResponseDTO(gson, (TypeToken)type);
    }
    if (rawType == InitiatePasswordResetRequestDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_InitiatePasswordResetRequestDTO(gson, (TypeToken)type);
    }
    // These two guest account classes close the profile group. Their names are used exactly as
    // declared, including the spelling of ProfileSetGuestAccountDetailsForAcccountIdDTO, because
    // the class literal and the adapter class must name the same compiled types.
    if (rawType == ProfileSwitchFromGuestAccountDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ProfileSwitchFromGuestAccountDTO(gson, (TypeToken)type);
    }
    if (rawType == ProfileSetGuestAccountDetailsForAcccountIdDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ProfileSetGuestAccountDetailsForAcccountIdDTO(gson, (TypeToken)type);
    }
    // The premierbays package group starts here. Its QuoteRequestDTO and QuoteResponseDTO are
    // unrelated by class to dto.app's ParkingQuoteDTO and PayOnExitQuoteDTO, so quote types from
    // the two packages never share an adapter.
    if (rawType == QuoteResponseDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_QuoteResponseDTO(gson, (TypeToken)type);
    }
    if (rawType == PurchaseResponseDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PurchaseResponseDTO(gson, (TypeToken)type);
    }
    if (rawType == PBSessionItemDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PBSessionItemDTO(gson, (TypeToken)type);
    }
    if (rawType == PurchaseRequestDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PurchaseRequestDTO(gson, (TypeToken)type);
    }
    if (rawType == PBSessionCollectionDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PBSessionCollectionDTO(gson, (TypeToken)type);
    }
    if (rawType == PBLocationsItemDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PBLocationsItemDTO(gson, (TypeToken)type);
    }
    if (rawType == PBLocationDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PBLocationDTO(gson, (TypeToken)type);
    }
    if (rawType == QuoteRequestDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_QuoteRequestDTO(gson, (TypeToken)type);
    }
    if (rawType == PBBayDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PBBayDTO(gson, (TypeToken)type);
    }
    // PBDurationDTO is a different class from the parking package's DurationDTO further down. Each
    // has its own branch despite the similar names.
    if (rawType == PBDurationDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PBDurationDTO(gson, (TypeToken)type);
    }
    if (rawType == PBLocationCollectionDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PBLocationCollectionDTO(gson, (TypeToken)type);
    }
    // The parking package group starts here. Its RateOptionDTO is the imported top-level class and
    // not ParkingSessionDTO.RateOptionDTO near the top. Its ProfileDTO is likewise unrelated to
    // the profile package classes.
    if (rawType == PromotionCostDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PromotionCostDTO(gson, (TypeToken)type);
    }
    if (rawType == PaymentMethodDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_PaymentMethodDTO(gson, (TypeToken)type);
    }
    if (rawType == AvailablePromotionDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_AvailablePromotionDTO(gson, (TypeToken)type);
    }
    if (rawType == ParkingAccountDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ParkingAccountDTO(gson, (TypeToken)type);
    }
    if (rawType == StopParkingSessionDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_StopParkingSessionDTO(gson, (TypeToken)type);
    }
    if (rawType == RateOptionDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_RateOptionDTO(gson, (TypeToken)type);
    }
    // RateOptionDTO's two nested classes follow their enclosing class. A lookup for either one
    // fails the RateOptionDTO test, because the raw class is the nested Class, and matches here or
    // on the next branch.
    if (rawType == RateOptionDTO.RenewalParkingDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_RateOptionDTO_RenewalParkingDTO(gson, (TypeToken)type);
    }
    if (rawType == RateOptionDTO.RenewalParkingWindowDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_RateOptionDTO_RenewalParkingWindowDTO(gson, (TypeToken)type);
    }
    if (rawType == DurationDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_DurationDTO(gson, (TypeToken)type);
    }
    // StopParkingSessionDTO, ExtendOrRenewParkingSessionDTO and StartParkingSessionDTO are spread
    // through this group rather than kept together. Their position only changes how many
    // comparisons each lookup makes.
    if (rawType == ExtendOrRenewParkingSessionDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ExtendOrRenewParkingSessionDTO(gson, (TypeToken)type);
    }
    if (rawType == RestrictionPeriodDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_RestrictionPeriodDTO(gson, (TypeToken)type);
    }
    if (rawType == ProfileDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ProfileDTO(gson, (TypeToken)type);
    }
    // ProfileDTO's nested IconDTO and UserMessageDTO each need a branch for the same reason as
    // every other nested class: each is looked up under its own Class.
    if (rawType == ProfileDTO.IconDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ProfileDTO_IconDTO(gson, (TypeToken)type);
    }
    if (rawType == ProfileDTO.UserMessageDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ProfileDTO_UserMessageDTO(gson, (TypeToken)type);
    }
    if (rawType == StartParkingSessionDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_StartParkingSessionDTO(gson, (TypeToken)type);
    }
    // The error group starts with the three verification error classes from error.verification.
    // BaseErrorDto, CommonErrorDto and the rest follow. Each is matched exactly, so even a
    // subclass of BaseErrorDto gets its own adapter rather than the base one.
    if (rawType == EmailVerificationErrorDto.class) {
      return (TypeAdapter)new ValueTypeAdapter_EmailVerificationErrorDto(gson, (TypeToken)type);
    }
    if (rawType == PhoneNumberVerificationErrorDto.class) {
      return (TypeAdapter)new ValueTypeAdapter_PhoneNumberVerificationErrorDto(gson, (TypeToken)type);
    }
    if (rawType == PasswordResetVerificationErrorDto.class) {
      return (TypeAdapter)new ValueTypeAdapter_PasswordResetVerificationErrorDto(gson, (TypeToken)type);
    }
    if (rawType == BaseErrorDto.class) {
      return (TypeAdapter)new ValueTypeAdapter_BaseErrorDto(gson, (TypeToken)type);
    }
    if (rawType == Issue.class) {
      return (TypeAdapter)new ValueTypeAdapter_Issue(gson, (TypeToken)type);
    }
    // MnoErrorDto.Errors and CouponRedemptionErrorDto.Errors are two different nested classes that
    // share the simple name Errors, and each is routed to the adapter named after its enclosing
    // class.
    if (rawType == MnoErrorDto.class) {
      return (TypeAdapter)new ValueTypeAdapter_MnoErrorDto(gson, (TypeToken)type);
    }
    if (rawType == MnoErrorDto.Errors.class) {
      return (TypeAdapter)new ValueTypeAdapter_MnoErrorDto_Errors(gson, (TypeToken)type);
    }
    if (rawType == CommonErrorDto.class) {
      return (TypeAdapter)new ValueTypeAdapter_CommonErrorDto(gson, (TypeToken)type);
    }
    if (rawType == CouponRedemptionErrorDto.class) {
      return (TypeAdapter)new ValueTypeAdapter_CouponRedemptionErrorDto(gson, (TypeToken)type);
    }
    if (rawType == CouponRedemptionErrorDto.Errors.class) {
      return (TypeAdapter)new ValueTypeAdapter_CouponRedemptionErrorDto_Errors(gson, (TypeToken)type);
    }
    // The FPS group starts here. FpsCityDTO nests AvailableFeatureDTO and its ConfigurationDTO,
    // and FpsPaymentDTO nests PaymentResultDTO, ContentDTO and DataDTO along one path. Each level
    // is a separate Class and therefore a separate lookup ending at its own branch.
    if (rawType == FpsCityDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_FpsCityDTO(gson, (TypeToken)type);
    }
    if (rawType == FpsCityDTO.AvailableFeatureDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_FpsCityDTO_AvailableFeatureDTO(gson, (TypeToken)type);
    }
    if (rawType == FpsCityDTO.AvailableFeatureDTO.ConfigurationDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_FpsCityDTO_AvailableFeatureDTO_ConfigurationDTO(gson, (TypeToken)type);
    }
    if (rawType == FpsPaymentDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_FpsPaymentDTO(gson, (TypeToken)type);
    }
    if (rawType == FpsPaymentDTO.OrderItemDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_FpsPaymentDTO_OrderItemDTO(gson, (TypeToken)type);
    }
    if (rawType == FpsPaymentDTO.PaymentResultDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_FpsPaymentDTO_PaymentResultDTO(gson, (TypeToken)type);
    }
    if (rawType == FpsPaymentDTO.PaymentResultDTO.ContentDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_FpsPaymentDTO_PaymentResultDTO_ContentDTO(gson, (TypeToken)type);
    }
    // Worked example: for TypeToken<FpsPaymentDTO.PaymentResultDTO.ContentDTO.DataDTO>, the raw
    // class is that innermost class. The FpsPaymentDTO, OrderItemDTO, PaymentResultDTO and
    // ContentDTO branches just above all fail the identity test, and this branch builds the
    // DataDTO adapter.
    if (rawType == FpsPaymentDTO.PaymentResultDTO.ContentDTO.DataDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_FpsPaymentDTO_PaymentResultDTO_ContentDTO_DataDTO(gson, (TypeToken)type);
    }
    if (rawType == FpsPaymentsDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_FpsPaymentsDTO(gson, (TypeToken)type);
    }
    // FpsFineSearchResultDTO and FpsFineDTO are separate classes. A field of either type reaches
    // only the branch for its own class.
    if (rawType == FpsFineSearchResultDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_FpsFineSearchResultDTO(gson, (TypeToken)type);
    }
    if (rawType == FpsFineDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_FpsFineDTO(gson, (TypeToken)type);
    }
    // The corporate group from services.corporate.dto starts here.
    // CorpPaymentAccountDTO.BillingAddress, a few branches down, is the third nested
    // BillingAddress class in the chain and has its own adapter.
    if (rawType == CorpParkerProfileDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_CorpParkerProfileDTO(gson, (TypeToken)type);
    }
    if (rawType == CorpParkerProfileDTO.ContactDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_CorpParkerProfileDTO_ContactDTO(gson, (TypeToken)type);
    }
    if (rawType == CorpPaymentAccountDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_CorpPaymentAccountDTO(gson, (TypeToken)type);
    }
    if (rawType == CorpPaymentAccountDTO.BillingAddress.class) {
      return (TypeAdapter)new ValueTypeAdapter_CorpPaymentAccountDTO_BillingAddress(gson, (TypeToken)type);
    }
    if (rawType == CorpVehicleDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_CorpVehicleDTO(gson, (TypeToken)type);
    }
    // The off-street group from services.offstreet.poa.dto starts here. OffStreetOperatorDTO's
    // nested locale name class is matched on the next branch.
    if (rawType == OffStreetOperatorDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_OffStreetOperatorDTO(gson, (TypeToken)type);
    }
    if (rawType == OffStreetOperatorDTO.OffStreetOperatorLocaleNameDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_OffStreetOperatorDTO_OffStreetOperatorLocaleNameDTO(gson, (TypeToken)type);
    }
    // OperatorOptIn is nested in both OffStreetVehicleOptInDTO and
    // OffStreetVehicleAccessStatusDTO. The two are different classes, so each enclosing class's
    // OperatorOptIn has its own branch and adapter.
    if (rawType == OffStreetVehicleOptInDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_OffStreetVehicleOptInDTO(gson, (TypeToken)type);
    }
    if (rawType == OffStreetVehicleOptInDTO.OperatorOptIn.class) {
      return (TypeAdapter)new ValueTypeAdapter_OffStreetVehicleOptInDTO_OperatorOptIn(gson, (TypeToken)type);
    }
    // OffStreetPaymentDetails has two nested classes, PaymentHistory and TotalCost, and each is
    // matched on its own branch directly after it.
    if (rawType == OffStreetPaymentDetails.class) {
      return (TypeAdapter)new ValueTypeAdapter_OffStreetPaymentDetails(gson, (TypeToken)type);
    }
    if (rawType == OffStreetPaymentDetails.PaymentHistory.class) {
      return (TypeAdapter)new ValueTypeAdapter_OffStreetPaymentDetails_PaymentHistory(gson, (TypeToken)type);
    }
    if (rawType == OffStreetPaymentDetails.TotalCost.class) {
      return (TypeAdapter)new ValueTypeAdapter_OffStreetPaymentDetails_TotalCost(gson, (TypeToken)type);
    }
    if (rawType == OffStreetVehicleAccessStatusDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_OffStreetVehicleAccessStatusDTO(gson, (TypeToken)type);
    }
    if (rawType == OffStreetVehicleAccessStatusDTO.OperatorOptIn.class) {
      return (TypeAdapter)new ValueTypeAdapter_OffStreetVehicleAccessStatusDTO_OperatorOptIn(gson, (TypeToken)type);
    }
    if (rawType == OffStreetParkingSessionHistoryDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_OffStreetParkingSessionHistoryDTO(gson, (TypeToken)type);
    }
    // The consents group from services.consents.dto starts here. DynamicConsentsStructureDTO has
    // nested types down to PromotionsAndPrivacyDTO.SectionDTO, two levels below it, and each level
    // has a branch.
    if (rawType == ConsentChangeRecordsDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ConsentChangeRecordsDTO(gson, (TypeToken)type);
    }
    if (rawType == ConsentBaseDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ConsentBaseDTO(gson, (TypeToken)type);
    }
    if (rawType == ConsentPurposeDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ConsentPurposeDTO(gson, (TypeToken)type);
    }
    if (rawType == ConsentPurposeDTO.ContactMethodsAvailableDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ConsentPurposeDTO_ContactMethodsAvailableDTO(gson, (TypeToken)type);
    }
    if (rawType == ConsentPurposeDTO.LearnMoreDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ConsentPurposeDTO_LearnMoreDTO(gson, (TypeToken)type);
    }
    if (rawType == ConsentRecordDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ConsentRecordDTO(gson, (TypeToken)type);
    }
    if (rawType == DynamicConsentsStructureDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_DynamicConsentsStructureDTO(gson, (TypeToken)type);
    }
    if (rawType == DynamicConsentsStructureDTO.OnboardingDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_DynamicConsentsStructureDTO_OnboardingDTO(gson, (TypeToken)type);
    }
    if (rawType == DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_DynamicConsentsStructureDTO_PromotionsAndPrivacyDTO(gson, (TypeToken)type);
    }
    if (rawType == DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO.SectionDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_DynamicConsentsStructureDTO_PromotionsAndPrivacyDTO_SectionDTO(gson, (TypeToken)type);
    }
    // ConsentData has no DTO suffix, unlike its neighbours, but it is matched the same way, by
    // exact class, and its adapter follows the same ValueTypeAdapter_ naming.
    if (rawType == ConsentData.class) {
      return (TypeAdapter)new ValueTypeAdapter_ConsentData(gson, (TypeToken)type);
    }
    // The image metadata request, response and object details classes from services.images.dtos
    // are matched one branch each.
    if (rawType == ImageMetadataObjectDetailsResponseDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ImageMetadataObjectDetailsResponseDTO(gson, (TypeToken)type);
    }
    if (rawType == ImageMetadataRequestDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ImageMetadataRequestDTO(gson, (TypeToken)type);
    }
    if (rawType == ImageMetadataResponseDTO.class) {
      return (TypeAdapter)new ValueTypeAdapter_ImageMetadataResponseDTO(gson, (TypeToken)type);
    }
    // The geolocation group starts here. SearchQueryByBoundaryDto is tested here while
    // SearchQueryByDistanceDto is the last branch of the whole chain, which only affects how many
    // comparisons each lookup costs.
    if (rawType == SearchQueryByBoundaryDto.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchQueryByBoundaryDto(gson, (TypeToken)type);
    }
    // SearchResultDto nests Feature, Properties and Aggregate. Distance, LotDetails and
    // Probability sit under Aggregate, and Fps, AmountApplicable, LocationAttribute and LotMessage
    // sit under LotDetails. Each of these classes appears once in the chain.
    if (rawType == SearchResultDto.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchResultDto(gson, (TypeToken)type);
    }
    if (rawType == SearchResultDto.Feature.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchResultDto_Feature(gson, (TypeToken)type);
    }
    if (rawType == SearchResultDto.Feature.Properties.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchResultDto_Feature_Properties(gson, (TypeToken)type);
    }
    // SearchResultDto.Feature.Properties.Aggregate is a different class from the top-level
    // geolocation Aggregate matched a few branches later, which is the class the plain imported
    // name Aggregate refers to.
    if (rawType == SearchResultDto.Feature.Properties.Aggregate.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate(gson, (TypeToken)type);
    }
    if (rawType == SearchResultDto.Feature.Properties.Aggregate.Distance.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_Distance(gson, (TypeToken)type);
    }
    if (rawType == SearchResultDto.Feature.Properties.Aggregate.LotDetails.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails(gson, (TypeToken)type);
    }
    if (rawType == SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_Fps(gson, (TypeToken)type);
    }
    // This is the most deeply nested class in the chain, six levels below SearchResultDto. Its
    // adapter name is the nesting path with the dots replaced by underscores, the naming the
    // branches in this chain follow.
    if (rawType == SearchResultDto.Feature.Properties.Aggregate.LotDetails.Fps.AmountApplicable.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_Fps_AmountApplicable(gson, (TypeToken)type);
    }
    if (rawType == SearchResultDto.Feature.Properties.Aggregate.LotDetails.LocationAttribute.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_LocationAttribute(gson, (TypeToken)type);
    }
    if (rawType == SearchResultDto.Feature.Properties.Aggregate.LotDetails.LotMessage.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_LotDetails_LotMessage(gson, (TypeToken)type);
    }
    if (rawType == SearchResultDto.Feature.Properties.Aggregate.Probability.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_Probability(gson, (TypeToken)type);
    }
    // The plain Aggregate is the imported top-level geolocation class. Its nested Enrichment is
    // matched on the next branch.
    if (rawType == Aggregate.class) {
      return (TypeAdapter)new ValueTypeAdapter_Aggregate(gson, (TypeToken)type);
    }
    if (rawType == Aggregate.Enrichment.class) {
      return (TypeAdapter)new ValueTypeAdapter_Aggregate_Enrichment(gson, (TypeToken)type);
    }
    // SearchAreaRadius and SearchAreaCluster come from geolocation.dto.search. SearchAreaCluster
    // nests Cluster, which nests Viewport, and each has a branch below.
    if (rawType == SearchAreaRadius.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchAreaRadius(gson, (TypeToken)type);
    }
    if (rawType == SearchAreaCluster.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchAreaCluster(gson, (TypeToken)type);
    }
    if (rawType == SearchAreaCluster.Cluster.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchAreaCluster_Cluster(gson, (TypeToken)type);
    }
    if (rawType == SearchAreaCluster.Cluster.Viewport.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchAreaCluster_Cluster_Viewport(gson, (TypeToken)type);
    }
    // The six geometry classes are not nested and are listed in no hierarchical order. The order
    // does not matter, because each test accepts only its exact class.
    if (rawType == GeometryMultiLine.class) {
      return (TypeAdapter)new ValueTypeAdapter_GeometryMultiLine(gson, (TypeToken)type);
    }
    if (rawType == GeometryMultiPoint.class) {
      return (TypeAdapter)new ValueTypeAdapter_GeometryMultiPoint(gson, (TypeToken)type);
    }
    if (rawType == GeometryLine.class) {
      return (TypeAdapter)new ValueTypeAdapter_GeometryLine(gson, (TypeToken)type);
    }
    if (rawType == GeometryMultiPolygon.class) {
      return (TypeAdapter)new ValueTypeAdapter_GeometryMultiPolygon(gson, (TypeToken)type);
    }
    if (rawType == GeometryPoint.class) {
      return (TypeAdapter)new ValueTypeAdapter_GeometryPoint(gson, (TypeToken)type);
    }
    if (rawType == GeometryPolygon.class) {
      return (TypeAdapter)new ValueTypeAdapter_GeometryPolygon(gson, (TypeToken)type);
    }
    // This is the last branch. A request for SearchQueryByDistanceDto is compared against every
    // other class first, so it makes the longest walk of any supported type.
    if (rawType == SearchQueryByDistanceDto.class) {
      return (TypeAdapter)new ValueTypeAdapter_SearchQueryByDistanceDto(gson, (TypeToken)type);
    }
    // Reached for any type not listed above, including primitives, String, collections, arrays and
    // subclasses of listed DTOs. Returning null rather than throwing is what lets Gson fall
    // through to its next factory, where such a type can still get an adapter.
    return null;
  }
}
