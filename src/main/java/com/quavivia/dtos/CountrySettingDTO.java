/*
 * Plain holder for one country's name and code, site address, phone, email, video, FAQ and survey
 * links, and sign-up button label. All fields are public and mutable, and the constructor sets
 * them in argument order.
 */
package com.quavivia.dtos;

public class CountrySettingDTO {
	public String countryCode;
	public String countryName;
	public String url;
	public String telephone;
	public String contactEmail;

	public String videoUrl;
	public String FaqUrl;
	public String surveyUrl;

	public String signUpButtonText;

	public CountrySettingDTO (
		String theCountryCode, 
		String theCountryName, 
		String theUrl,
		String theTelephone, 
		String theContactEmail, 
		String theVideoUrl, 
		String theFaqUrl, 
		String theSurveyUrl, 
		String theSignUpButtonText) 
	{	
		
		this.countryCode = theCountryCode;
		this.countryName = theCountryName;
		this.url = theUrl;	
		this.telephone = theTelephone;
		this.contactEmail = theContactEmail;

		this.videoUrl = theVideoUrl;
		this.FaqUrl = theFaqUrl;
		this.surveyUrl = theSurveyUrl;
		
		this.signUpButtonText = theSignUpButtonText;		 
	}
	
	@Override
	public String toString() 
	{
		// With name Canada and code CA this yields "Canada (CA)"; a null field is printed as
		// "null" by string concatenation.
		return countryName + " (" + countryCode + ")";
	}
}
