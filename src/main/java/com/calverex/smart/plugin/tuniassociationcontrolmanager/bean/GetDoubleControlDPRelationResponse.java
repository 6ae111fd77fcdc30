package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** The data points linked between the main and the slave device. */
public class GetDoubleControlDPRelationResponse {
    public DoubleControlDPRelation relation;
}
