package com.calverex.smart.ipc.recognition.model;

/** The AI service page's model: its purchase page's address (3102) and the service's state (3101). */
public interface IFaceServiceStatueModel {
    void getAiAddedServiceUrl();

    void getServiceState();

    String getUUID();
}
