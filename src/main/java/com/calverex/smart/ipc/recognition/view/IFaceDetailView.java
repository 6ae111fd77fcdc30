package com.calverex.smart.ipc.recognition.view;

import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean;

import java.util.List;

/** One face's page: its sightings by day (the first page, then more) and its new name. */
public interface IFaceDetailView {
    void initList(List<FaceDetailCatalogBean> list);

    void updateList(List<FaceDetailCatalogBean> list);

    void updateName(String name);
}
