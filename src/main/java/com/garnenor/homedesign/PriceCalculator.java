/*
 * Turns a subscription product id into a fixed price by finding a price tag such as "19_99" inside
 * the id, with a separate figure when the country code is US, then rounds the result to two
 * decimals.
 */
package com.garnenor.homedesign;

public abstract class PriceCalculator {

    public static double computePrice(String skuId)
    {
        String countryCode = AppUtils.getCountryCode();
        // An id that contains none of the checked tags keeps this 0, so the method returns 0.0.
        double price  = 0;

        // two-digit prices are checked first, since e.g. "14_99" also contains "4_99"
        if (skuId.contains("14_99"))
        {
            price = 8.74;
            if (countryCode.equals("US")) price = 8.92;
        }
        else if (skuId.contains("19_99"))
        {
            price = 10.73;
            if (countryCode.equals("US")) price = 11.56;
        }
        else if (skuId.contains("24_99"))
        {
            price = 12.63;
            if (countryCode.equals("US")) price = 13.77;
        }
        else if (skuId.contains("29_99"))
        {
            price = 14.99;
            if (countryCode.equals("US")) price = 16.76;
        }
        else if (skuId.contains("0_99"))
        {
            price = 0.58;
            if (countryCode.equals("US")) price = 0.61;
        }
        else if (skuId.contains("1_99"))
        {
            price = 0.16;
            if (countryCode.equals("US")) price = 1.24;
        }
        else if (skuId.contains("2_99"))
        {
            price = 1.75;
            if (countryCode.equals("US")) price = 1.85;
        }
        else if (skuId.contains("3_99"))
        {
            price = 2.34;
            if (countryCode.equals("US")) price = 2.48;
        }
        else if (skuId.contains("4_99"))
        {
            price = 2.93;
            if (countryCode.equals("US")) price = 3.10;
        }
        else if (skuId.contains("6_99"))
        {
            price = 4.01;
            if (countryCode.equals("US")) price = 4.34;
        }
        else if (skuId.contains("9_99"))
        {
            price = 5.87;
            if (countryCode.equals("US")) price = 6.21;
        }

        // Rounds to cents: 3.10 becomes 310 here and then 3.1 after the division.
        price = Math.round(price * 100);
        price /= 100;
        return price;
    }

}
