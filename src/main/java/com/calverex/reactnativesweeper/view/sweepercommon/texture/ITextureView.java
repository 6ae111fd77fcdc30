package com.calverex.reactnativesweeper.view.sweepercommon.texture;

/** The floor texture view, which builds its tiles once the model has data. */
public interface ITextureView {

    void attachTexture();
}
