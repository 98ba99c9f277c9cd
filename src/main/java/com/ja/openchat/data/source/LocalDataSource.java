/*
 * Declares paired save and get methods for a locally kept user name, password, country and country
 * code.
 */
package com.ja.openchat.data.source;

public interface LocalDataSource {

    void saveUserName(String name);

    void savePassword(String password);

    String getUserName();

    String getPassword();

    String getCountry();

    void saveCountry(String country);

    void saveCountCode(String code);

    String getCountCode();
}
