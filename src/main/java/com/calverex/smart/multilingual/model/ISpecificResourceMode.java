package com.calverex.smart.multilingual.model;

/** Loads the downloaded string updates (language code -> key -> text). */
public interface ISpecificResourceMode {
    void loadUpdateResource();
}
