package com.calverex.smart.rnplugin.trctmusicmanager;

/** A complex number of the recorder's Fourier transform: real and imaginary parts. */
public class Complex {
    public double real;
    public double image;

    public Complex() {
    }

    public Complex(double real) {
        this.real = real;
    }

    public Complex(double real, double image) {
        this.real = real;
        this.image = image;
    }

    /** This times other. */
    public Complex cc(Complex other) {
        return new Complex(real * other.real - image * other.image, real * other.image + image * other.real);
    }

    /** This minus other. */
    public Complex cut(Complex other) {
        return new Complex(real - other.real, image - other.image);
    }

    /** This plus other. */
    public Complex sum(Complex other) {
        return new Complex(real + other.real, image + other.image);
    }

    /** The magnitude. */
    public double getIntValue() {
        return Math.sqrt(real * real + image * image);
    }
}
