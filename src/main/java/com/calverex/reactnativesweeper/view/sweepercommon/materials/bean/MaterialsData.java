/*
 * Plain data with no logic: a list of placed items and a string-to-string map, both null until
 * set; each setter keeps the reference it is given, so later changes to that list or map show
 * through the getters.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.materials.bean;

import java.util.List;
import java.util.Map;

/** The furniture on the map and the icon uri of each furniture type. */
public class MaterialsData {

    private List<MaterialBean> materials;
    /**
     * Has the same Map<String, String> shape that MaterialIconManager.loadIcon takes, so it can be
     * passed there as is.
     */
    private Map<String, String> materialsMaps;

    public List<MaterialBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialBean> materials) {
        this.materials = materials;
    }

    public Map<String, String> getMaterialsMaps() {
        return materialsMaps;
    }

    public void setMaterialsMaps(Map<String, String> materialsMaps) {
        this.materialsMaps = materialsMaps;
    }

    /**
     * Static, so it can be built without a MaterialsData; left unset, type is null and x and y are
     * 0.
     */
    public static class MaterialBean {

        private String type;
        private float x;
        private float y;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
