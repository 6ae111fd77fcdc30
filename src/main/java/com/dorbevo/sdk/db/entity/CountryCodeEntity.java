/*
 * Plain data object with a boxed Long id, an account and a country code. CountryCodeEntityDao
 * builds it through the three-argument constructor when reading a row, and the empty constructor
 * allows filling it through setters.
 */
package com.dorbevo.sdk.db.entity;

/**
 * One stored country code per account. A null id means the row is not stored yet.
 */
public class CountryCodeEntity {

    private Long id;
    /**
     * The DAO binds this without a null check into a NOT NULL UNIQUE column, so it must be set
     * before saving.
     */
    private String account;
    private String countryCode;

    public CountryCodeEntity() {
    }

    public CountryCodeEntity(Long id, String account, String countryCode) {
        this.id = id;
        this.account = account;
        this.countryCode = countryCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
