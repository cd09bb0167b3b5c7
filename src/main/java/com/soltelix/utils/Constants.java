/*
 * Shares one APIInterface proxy, built once when this class loads.
 */
package com.soltelix.utils;

import com.soltelix.nw.APIClient;
import com.soltelix.nw.APIInterface;

public class Constants {
    public static APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
}
