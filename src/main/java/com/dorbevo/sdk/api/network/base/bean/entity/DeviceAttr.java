/*
 * Stores ten int settings, a switch value and a current-mode value for each of five detection
 * kinds: animal, face, human, package and vehicle. Every field has a getter and a setter that copy
 * the int unchanged with no range check, and an unset field reads 0.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class DeviceAttr {
    /**
     * Field names start with a capital letter, unlike the accessor suffixes, so anything that maps
     * values by field name must use these exact spellings.
     */
    private int AnimalDetectCurrentMode;
    private int AnimalDetectSW;
    private int FaceDetectCurrentMode;
    private int FaceDetectSW;
    private int HumanDetectCurrentMode;
    private int HumanDetectSW;
    private int PackageDetectCurrentMode;
    private int PackageDetectSW;
    private int VehicleDetectCurrentMode;
    private int VehicleDetectSW;

    public int getAnimalDetectCurrentMode() {
        return AnimalDetectCurrentMode;
    }

    public int getAnimalDetectSW() {
        return AnimalDetectSW;
    }

    public int getFaceDetectCurrentMode() {
        return FaceDetectCurrentMode;
    }

    public int getFaceDetectSW() {
        return FaceDetectSW;
    }

    public int getHumanDetectCurrentMode() {
        return HumanDetectCurrentMode;
    }

    public int getHumanDetectSW() {
        return HumanDetectSW;
    }

    public int getPackageDetectCurrentMode() {
        return PackageDetectCurrentMode;
    }

    public int getPackageDetectSW() {
        return PackageDetectSW;
    }

    public int getVehicleDetectCurrentMode() {
        return VehicleDetectCurrentMode;
    }

    public int getVehicleDetectSW() {
        return VehicleDetectSW;
    }

    /**
     * The setters assign without this. because each parameter differs from its field only in the
     * case of the first letter; renaming a parameter to the field's exact name would make the line
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setAnimalDetectCurrentMode(int animalDetectCurrentMode) {
        AnimalDetectCurrentMode = animalDetectCurrentMode;
    }

    public void setAnimalDetectSW(int animalDetectSW) {
        AnimalDetectSW = animalDetectSW;
    }

    public void setFaceDetectCurrentMode(int faceDetectCurrentMode) {
        FaceDetectCurrentMode = faceDetectCurrentMode;
    }

    public void setFaceDetectSW(int faceDetectSW) {
        FaceDetectSW = faceDetectSW;
    }

    public void setHumanDetectCurrentMode(int humanDetectCurrentMode) {
        HumanDetectCurrentMode = humanDetectCurrentMode;
    }

    public void setHumanDetectSW(int humanDetectSW) {
        HumanDetectSW = humanDetectSW;
    }

    public void setPackageDetectCurrentMode(int packageDetectCurrentMode) {
        PackageDetectCurrentMode = packageDetectCurrentMode;
    }

    public void setPackageDetectSW(int packageDetectSW) {
        PackageDetectSW = packageDetectSW;
    }

    public void setVehicleDetectCurrentMode(int vehicleDetectCurrentMode) {
        VehicleDetectCurrentMode = vehicleDetectCurrentMode;
    }

    public void setVehicleDetectSW(int vehicleDetectSW) {
        VehicleDetectSW = vehicleDetectSW;
    }
}
