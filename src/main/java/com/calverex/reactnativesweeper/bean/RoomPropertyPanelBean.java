package com.calverex.reactnativesweeper.bean;

/** The properties a room shows on the map (each a text or an icon uri). */
public class RoomPropertyPanelBean {



    public static class RoomPropertyBean {

        private String propertyType;
        private String value;

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
