/*
 * Classifies card numbers by their leading digits and length, and checks them with the Luhn
 * checksum. validate applies the length and prefix rule for one type code and only then runs
 * validateLuhn. isCardNumberValid removes spaces, infers the type code from the prefix and hands
 * the number to validate. getCardType runs the same prefix chain but returns an enum without
 * testing length or checksum. In both prefix chains the listed debit prefixes are tested first,
 * then Visa, MasterCard, American Express and Discover, and the first match wins.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;

public class PaymentCardValidator {
    /**
     * Validates a credit card number for a specific card type
     *
     * @param cardNo The credit card number to validate
     * @param cardType The card type code: 0 Visa, 1 MasterCard, 2 American Express, 3 Discover, 4 Debit
     * @return True if the card is known and the number is valid, otherwise false
     */
    public static boolean validate(String cardNo, byte cardType)
    {
        // trim needs a non-null number, and it leaves inner spaces in place, so "4111 1111 1111
        // 1111" is 19 characters and fails the Visa length rule.
        cardNo = cardNo.trim();
        boolean cardTypeValid;

        switch (cardType)
        {
            case 0: // VISA
                cardTypeValid = (cardNo.length() >= 13) && (cardNo.length() <= 16) && (cardNo.startsWith("4"));
                break;

            case 1: // MasterCard
                cardTypeValid = false;
                if (cardNo.length() == 16) {
                    // Length is already 16 here, so both substrings exist; a non-digit among the
                    // first six characters makes parseInt throw NumberFormatException.
                    int firstTwo = Integer.parseInt(cardNo.substring(0, 2));
                    boolean firstTwoValid = (firstTwo >= 51) && (firstTwo <= 55);
                    int first6 = Integer.parseInt(cardNo.substring(0, 6));
                    boolean first6Valid = (first6 >= 222100) && (first6 <= 272099);
                    // Either the two-digit 51–55 prefix or the six-digit 222100–272099 range is
                    // enough for MasterCard.
                    cardTypeValid = firstTwoValid || first6Valid;
                }
                break;

            case 2: // American Express
                cardTypeValid = (cardNo.length() == 15) && ((cardNo.startsWith("34")) || (cardNo.startsWith("37")));
                break;

            case 3: // Discover
                cardTypeValid = (cardNo.length() == 16) && (cardNo.startsWith("6011"));
                break;

            case 4: // Debit
                cardTypeValid = (cardNo.length() >= 12) && (cardNo.length() <= 19) && (
                        (cardNo.startsWith("5018"))
                                || (cardNo.startsWith("5020"))
                                || (cardNo.startsWith("5038"))
                                || (cardNo.startsWith("5612"))
                                || (cardNo.startsWith("5893"))
                                || (cardNo.startsWith("6304"))
                                || (cardNo.startsWith("6759"))
                                || (cardNo.startsWith("6761"))
                                || (cardNo.startsWith("6762"))
                                || (cardNo.startsWith("6763"))
                                || (cardNo.startsWith("0604"))
                                || (cardNo.startsWith("6390")));
                break;

            default:
                // An unknown type code throws instead of returning false.
                throw new IllegalArgumentException();
        }

        if (cardTypeValid) {
            // The checksum runs only after the number passes the length and prefix rule for its
            // type.
            return validateLuhn(cardNo);
        } else {
            return false;
        }
    }

    public static boolean validateLuhn(String cardNo)
    {
        int[] digits = new int[cardNo.length()];
        for (int i = 0; i < digits.length; i++)
        {
            // Subtracting '0' maps '0'–'9' to 0–9; any other character gives a value outside that
            // range, and that value is summed as is.
            digits[i] = cardNo.charAt(i) - '0';
        }

        // Double every second digit counting from the right
        for (int i = digits.length - 2; i >= 0; i -= 2)
        {
            int current = digits[i];
            current *= 2;

            // A doubled digit is at most 18, so adding its two decimal digits is enough: 7 doubles
            // to 14, which becomes 1 + 4 = 5.
            current = sumDigits(current);

            digits[i] = current;
        }

        int sum = 0;

        for (int digit : digits)
        {
            sum += digit;
        }

        // Example: for 79927398713 the untouched digits sum to 42 and the doubled, reduced digits
        // to 28, giving 70, so it passes. An empty string sums to 0 and also passes.
        return (sum % 10 == 0);
    }

    public static boolean isCardNumberValid(String cardNo)
    {
        boolean isValid = false;
        if (cardNo != null)
        {
            // This length counts spaces because it is checked before they are removed.
            if (cardNo.length() >= 6)
            {
                // Only ASCII spaces are removed; any other separator stays and later fails
                // validate's rules.
                String verificationNum = cardNo.replace(" ", "");
                if ((verificationNum.startsWith("5018"))
                        || (verificationNum.startsWith("5020"))
                        || (verificationNum.startsWith("5038"))
                        || (verificationNum.startsWith("5612"))
                        || (verificationNum.startsWith("5893"))
                        || (verificationNum.startsWith("6304"))
                        || (verificationNum.startsWith("6759"))
                        || (verificationNum.startsWith("6761"))
                        || (verificationNum.startsWith("6762"))
                        || (verificationNum.startsWith("6763"))
                        || (verificationNum.startsWith("0604"))
                        || (verificationNum.startsWith("6390")))
                {
                    // Each branch passes the type code matching the prefix it tested, and validate
                    // then applies that type's length rule and the checksum.
                    isValid = validate(verificationNum, (byte) 4);
                }
                else if (verificationNum.startsWith("4"))
                {
                    isValid = validate(verificationNum, (byte) 0);
                }
                else if (verificationNum.startsWith("51")
                        || verificationNum.startsWith("52")
                        || verificationNum.startsWith("53")
                        || verificationNum.startsWith("54")
                        || verificationNum.startsWith("55"))
                {
                    isValid = validate(verificationNum, (byte) 1);
                }
                else if (verificationNum.startsWith("22")
                        || verificationNum.startsWith("23")
                        || verificationNum.startsWith("24")
                        || verificationNum.startsWith("25")
                        || verificationNum.startsWith("26")
                        || verificationNum.startsWith("27"))
                {
                    // Checked again because removing spaces can leave fewer than six characters:
                    // "22 33 4" becomes "22334", and substring(0, 6) would throw.
                    if (verificationNum.length() >= 6)
                    {
                        // A non-digit among the first six characters makes parseInt throw
                        // NumberFormatException.
                        int first6 = Integer.parseInt(verificationNum.substring(0, 6));
                        if ((first6 >= 222100) && (first6 <= 272099)) // Validate if it is for MasterCard
                            isValid = validate(verificationNum, (byte) 1);
                    }
                }
                else if (verificationNum.startsWith("34") || verificationNum.startsWith("37"))
                {
                    isValid = validate(verificationNum, (byte) 2);
                }
                else if (verificationNum.startsWith("6011"))
                {
                    isValid = validate(verificationNum, (byte) 3);
                }
            }
        }
        // Null input, input shorter than six characters, or a number matching no prefix gives
        // false.
        return isValid;
    }

    public static String getCardTypeString(String cardNo) {
        CreditCardTypeEnum creditCardType = getCardType(cardNo);
        CreditCardTypeEnum unknownType = CreditCardTypeEnum.CreditCardType_Unknown;
        // Unknown becomes the literal "Unknown" rather than the enum's own string.
        return (creditCardType == unknownType) ? "Unknown" : CreditCardTypeEnum.toString(creditCardType);
    }

    public static CreditCardTypeEnum getCardType(String cardNo) {
        // The prefix order is the same as in isCardNumberValid, but nothing checks length or
        // checksum, so "411111" is already reported as Visa.
        CreditCardTypeEnum cardType = CreditCardTypeEnum.CreditCardType_Unknown;
        if (cardNo != null)
        {
            if (cardNo.length() >= 6)
            {
                String verificationNum = cardNo.replace(" ", "");
                if ((verificationNum.startsWith("5018"))
                        || (verificationNum.startsWith("5020"))
                        || (verificationNum.startsWith("5038"))
                        || (verificationNum.startsWith("5612"))
                        || (verificationNum.startsWith("5893"))
                        || (verificationNum.startsWith("6304"))
                        || (verificationNum.startsWith("6759"))
                        || (verificationNum.startsWith("6761"))
                        || (verificationNum.startsWith("6762"))
                        || (verificationNum.startsWith("6763"))
                        || (verificationNum.startsWith("0604"))
                        || (verificationNum.startsWith("6390")))
                {
                    cardType = CreditCardTypeEnum.CreditCardType_DebitCard;
                }
                else if (verificationNum.startsWith("4"))
                {
                    cardType = CreditCardTypeEnum.CreditCardType_Visa;
                }
                else if (verificationNum.startsWith("51")
                        || verificationNum.startsWith("52")
                        || verificationNum.startsWith("53")
                        || verificationNum.startsWith("54")
                        || verificationNum.startsWith("55"))
                {
                    cardType = CreditCardTypeEnum.CreditCardType_Mastercard;
                }
                else if (verificationNum.startsWith("22")
                        || verificationNum.startsWith("23")
                        || verificationNum.startsWith("24")
                        || verificationNum.startsWith("25")
                        || verificationNum.startsWith("26")
                        || verificationNum.startsWith("27"))
                {
                    // Needed because removing spaces can leave fewer than six characters for
                    // substring.
                    if (verificationNum.length() >= 6)
                    {
                        int first6 = Integer.parseInt(verificationNum.substring(0, 6));
                        if ((first6 >= 222100) && (first6 <= 272099)) // Validate if it is for MasterCard
                            cardType = CreditCardTypeEnum.CreditCardType_Mastercard;
                    }
                }
                else if (verificationNum.startsWith("34") || verificationNum.startsWith("37"))
                {
                    cardType = CreditCardTypeEnum.CreditCardType_Amex;
                }
                else if (verificationNum.startsWith("6011"))
                {
                    cardType = CreditCardTypeEnum.CreditCardType_Discover;
                }
            }
        }
        return cardType;
    }

    private static int sumDigits(int n)
    {
        // Correct only for 0–18, the range a doubled digit can reach: 16 gives 6 + 1 = 7.
        return n%10 + n/10;
    }
}
