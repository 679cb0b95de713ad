/*
 * Builds a country's settings from constants written into the code. The phone locale's language
 * picks French text when it is "fr" and English otherwise, and the country code picks one of six
 * entries. The QA flag changes only the site address, never the other fields. Each branch sets all
 * nine local strings before breaking, and the shared constructor call at the end turns them into a
 * new DTO. A country code with no case, such as UNSET, returns null instead.
 */
package com.quavivia.repository;

import com.quavivia.dtos.CountrySettingDTO;
import com.quavivia.enums.CountryCodeEnum;

import java.util.Locale;

/**
 * Has no fields, so one instance can serve any number of calls.
 */
public class CodeBasedCountrySettingsRepository implements
		ICountrySettingsRepository {

	/**
	 * Both localSetOnMobilePhone and activeCountryCode must be non-null: getLanguage is called on
	 * the first, and switching on a null enum throws NullPointerException.
	 */
	@Override
	public CountrySettingDTO getCountrySettingsFor(Locale localSetOnMobilePhone, CountryCodeEnum activeCountryCode, boolean isQaMode) 
	{
		// Stays null until the end; the default branches return it unchanged, which is how an
		// unknown code yields null.
		CountrySettingDTO countrySettingDto = null;
		
		// These are declared without values. The constructor call below compiles only because
		// every case that reaches it assigns all nine, so a new case must set each one.
		String theCountryCode;
		String theCountryName;
		String theUrl;
		String theTelephone;	
		String theContactEmail;
		String theVideoUrl;
		String theFaqUrl;
		String theSurveyUrl;
		String theSignUpButtonText;	
		
		//if fr language set
		if ( localSetOnMobilePhone.getLanguage().equals("fr")) { 
			
			// Taken whenever the locale's language code is exactly "fr", whatever its country, so
			// fr_FR and fr_CA both land here. Country names are in French, and every entry labels
			// the button S'inscrire.
			switch (activeCountryCode)  
			{ 
				// Uses the same phone, email, video and FAQ file as the English US entry. Only the
				// name, the site's language parameter, the survey path and the button label
				// differ.
				case US: 
					theCountryCode = "US"; 
					theCountryName = "Etats-Unis"; 
					
					if( isQaMode ){
						theUrl = "https://qa.parkingapp.example:4480/?lang=fr-CA"; 
					}
					else{
						theUrl = "https://m.parkingapp.example/?lang=fr-CA"; 
					}
					
					theTelephone = "+1 555 010 0100"; 
					theContactEmail = "support@parkingapp.example";
					theVideoUrl = "https://www.youtube.com/watch?v=demoVideoNA";
					theFaqUrl = "file:///android_asset/FAQs.html";
					theSurveyUrl = "https://parkingapp.example/fr/how-are-we-doing";
					theSignUpButtonText = "S'inscrire";
					break; 
				// The only entry using the French-Canadian FAQ asset; its survey link is the same
				// as the English CA entry's.
				case CA: 
					theCountryCode = "CA"; 
					theCountryName = "Canada"; 
					
					if( isQaMode ){
						theUrl = "https://qa.parkingapp.example:4480/?lang=fr-CA"; 
					}
					else{
						theUrl = "https://m.parkingapp.example/?lang=fr-CA"; 
					}
					

					theTelephone = "+1 555 010 0100"; 
					theContactEmail = "support@parkingapp.example";
					theVideoUrl = "https://www.youtube.com/watch?v=demoVideoNA";
					theFaqUrl = "file:///android_asset/FAQs-frCA.html";
					theSurveyUrl = "https://parkingapp.example/notre-service";
					theSignUpButtonText = "S'inscrire";
					break;		
					
				case UK: 
					theCountryCode = "UK"; 
					theCountryName = "Royaume-Uni"; 
	
					if( isQaMode ){
						theUrl = "https://qa.parkingapp-uk.example:4480/fr";
					}
					else{
						theUrl = "https://m.parkingapp-uk.example/?lang=en-US"; 
					}
					
					theTelephone = "+44 20 7946 0001"; 
					theContactEmail = "help@parkingapp-uk.example";
					theVideoUrl = "https://www.youtube.com/watch?v=demoVideoUK";
					theFaqUrl = "file:///android_asset/FAQs-gb.html";
					theSurveyUrl = "https://parkingapp-uk.example/how-are-we-doing";
					theSignUpButtonText = "S'inscrire";
					break; 			
				case FR: 
					theCountryCode = "FR"; 
					theCountryName = "France"; 
					if( isQaMode ){
						theUrl = "https://testfr.vendor.example/";
					}
					else{
						theUrl = "https://m.parkingapp-fr.example"; 
					}				
				
					theTelephone = "+33 1 99 00 00 01"; 
					theContactEmail = "support@parkingapp-fr.example";
					theVideoUrl = "https://www.youtube.com/watch?v=demoVideoEU";
					theFaqUrl = "file:///android_asset/FAQs-frFR.html";
					theSurveyUrl = "https://www.parkingapp-fr.example/votreavis";
					theSignUpButtonText = "S'inscrire";
					break; 
				case AU: 
					theCountryCode = "AU"; 
					theCountryName = "Australie";
					
					if( isQaMode ){
						theUrl = "https://qa.parkingapp.example:4480/fr";
					}
					else{
						//no FR page for Australia
						theUrl = "https://m.parkingapp.example/?lang=en-US";						
					}
					
					theTelephone = "+61 3 7010 0000"; 
					theContactEmail = "anzsupport@parkingapp.example";
					theVideoUrl = "https://www.youtube.com/watch?v=demoVideoNA";
					theFaqUrl = "file:///android_asset/FAQs.html";
					theSurveyUrl = "https://parkingapp.example/fr/how-are-we-doing";
					theSignUpButtonText = "S'inscrire";
					break; 
				// Shares the FAQ asset and survey link with the French FR entry, but has its own
				// phone number and email.
				case CH: 
					theCountryCode = "CH"; 
					theCountryName = "Suisse";
					if( isQaMode ){
						theUrl = "https://testch.vendor.example/";
					}
					else{
						theUrl = "https://m.parkingapp-ch.example";						
					}
						
				
					theTelephone = "+33 1 99 00 00 02"; 
					theContactEmail = "support@parkingapp-ch.example";
					theVideoUrl = "https://www.youtube.com/watch?v=demoVideoEU";
					theFaqUrl = "file:///android_asset/FAQs-frFR.html";
					theSurveyUrl = "https://www.parkingapp-fr.example/votreavis";
					theSignUpButtonText = "S'inscrire";
					break; 
				// Only UNSET reaches here, because every other constant has a case. Returning
				// early skips the constructor call, so the caller gets null.
				default: 
					return countrySettingDto;
			} 
				
		}
		else /*not fr, en by default */
		{
			
			// Any language other than "fr" lands here, not only English. For example, a phone set
			// to de_CH with code CH gets the entry named Switzerland with the Sign Up label.
			switch (activeCountryCode)  
			{ 
				case US: 
					
					
					theCountryCode = "US"; 
					theCountryName = "United States";
					if( isQaMode ){
						theUrl = "https://qa.parkingapp.example:4480/";
					}
					else{
						theUrl = "https://m.parkingapp.example/?lang=en-US"; 
					}
							
					
					theTelephone = "+1 555 010 0100"; 
					theContactEmail = "support@parkingapp.example";
					theVideoUrl = "https://www.youtube.com/watch?v=demoVideoNA";
					theFaqUrl = "file:///android_asset/FAQs.html";
					theSurveyUrl = "https://parkingapp.example/how-are-we-doing";
					theSignUpButtonText = "Sign Up";
					break; 
				case CA: 
					
					theCountryCode = "CA"; 
					theCountryName = "Canada";
					
					if( isQaMode ){
						theUrl = "https://qa.parkingapp.example:4480/";
					}
					else{
						theUrl = "https://m.parkingapp.example/?lang=en-US"; 
					}
						
					
					theTelephone = "+1 555 010 0100"; 
					theContactEmail = "support@parkingapp.example";
					theVideoUrl = "https://www.youtube.com/watch?v=demoVideoNA";
					theFaqUrl = "file:///android_asset/FAQs.html";
					theSurveyUrl = "https://parkingapp.example/notre-service";
					theSignUpButtonText = "Sign Up";
					break; 
				case UK: 
					
					theCountryCode = "UK"; 
					theCountryName = "United Kingdom";
					
					if( isQaMode ){
						theUrl = "https://qa.parkingapp-uk.example:4480/";
					}
					else{
						theUrl = "https://m.parkingapp-uk.example"; 
					}
							
					
					theTelephone = "+44 20 7946 0001"; 
					theContactEmail = "help@parkingapp-uk.example";
					theVideoUrl = "https://www.youtube.com/watch?v=demoVideoUK";
					theFaqUrl = "file:///android_asset/FAQs-gb.html";
					theSurveyUrl = "https://parkingapp-uk.example/how-are-we-doing";
					theSignUpButtonText = "Sign Up";
					break; 			
				// In QA mode this entry points at the same development host and port as the CH
				// entry below.
				case FR: 
					theCountryCode = "FR"; 
					theCountryName = "France";
					
					if( isQaMode ){
						theUrl = "https://m.dev.parkingapp-uk.example:33443"; 
					}
					else{
						theUrl = "https://m.parkingapp-fr.example/"; 
					}
										
					
					theTelephone = "+33 1 99 00 00 01"; 
					theContactEmail = "support@parkingapp-fr.example";
					theVideoUrl = "https://www.youtube.com/watch?v=demoVideoEU";
					theFaqUrl = "file:///android_asset/FAQs-frFR.html";
					theSurveyUrl = "https://www.parkingapp-fr.example/votreavis";
					theSignUpButtonText = "Sign Up";
					break; 
				// Unlike the US and CA entries, the QA address here keeps the en-US language
				// parameter.
				case AU: 
					theCountryCode = "AU"; 
					theCountryName = "Australia";
					
					if( isQaMode ){
						theUrl = "https://qa.parkingapp.example:4480/?lang=en-US"; 
					}
					else{
						theUrl = "https://m.parkingapp.example/?lang=en-US"; 
					}
						
					
					theTelephone = "+61 3 7010 0000"; 
					theContactEmail = "anzsupport@parkingapp.example";
					theVideoUrl = "https://www.youtube.com/watch?v=demoVideoNA";
					theFaqUrl = "file:///android_asset/FAQs.html";
					theSurveyUrl = "https://www.parkingapp.example/how-are-we-doing";
					theSignUpButtonText = "Sign Up";
					break; 
				case CH: 
					theCountryCode = "CH"; 
					theCountryName = "Switzerland";
					
					if( isQaMode ){
						theUrl = "https://m.dev.parkingapp-uk.example:33443"; 
					}
					else{
						theUrl = "https://m.parkingapp-ch.example/"; 
					}
									
					
					theTelephone = "+33 1 99 00 00 02"; 
					theContactEmail = "support@parkingapp-ch.example";
					theVideoUrl = "https://www.youtube.com/watch?v=demoVideoEU";
					theFaqUrl = "file:///android_asset/FAQs-frFR.html";
					theSurveyUrl = "https://www.parkingapp-fr.example/votreavis";
					theSignUpButtonText = "Sign Up";
					break; 				
				// UNSET ends here with null, as it does in the French table.
				default: 
					return countrySettingDto;
			} 			
		}
		
		//create dto
		countrySettingDto = new CountrySettingDTO(
				theCountryCode,
				theCountryName, 
				theUrl, 
				theTelephone, 
				theContactEmail, 
				theVideoUrl, 
				theFaqUrl, 
				theSurveyUrl,
				theSignUpButtonText);
			
		// A new object is built on every call, so a caller may change its public fields without
		// affecting later lookups.
		return countrySettingDto;
	}

}
