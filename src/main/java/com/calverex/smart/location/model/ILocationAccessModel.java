package com.calverex.smart.location.model;

/** The location-access page's model. */
public interface ILocationAccessModel {
}
