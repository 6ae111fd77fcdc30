package com.calverex.smart.family.main.model;

/** The no-home page's data: the homes waiting for the user's answer, and a default home made for the user. */
public interface INoFamilyModel {
    void getWaitingFamily();

    void createFamily(String name);
}
