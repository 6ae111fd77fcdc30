/*
 * A plain bean of one AI tag, whose identity is its code alone.
 */
package com.calverex.smart.ipc.messagecenter.bean;

import java.util.Objects;

/** One AI tag the camera's messages can carry (e.g. person, pet): its code, name and icon. */
public class AITagBean {
    private String code;
    private String description;
    private String iconUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Equality and hashCode both use only the code, so two tags with the same code but a different
     * description or icon count as one in sets and maps. Two null codes are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AITagBean)) return false;
        return Objects.equals(code, ((AITagBean) o).code);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(code);
    }
}
