package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.TRoomBean;

import java.util.List;

/** The page that names a new room (or renames), as its presenter tells it the results. */
public interface IUpdateNameView {
    void hideIMM();

    void showKeyBord();

    void updateRoomNames(List<String> roomNames);

    void saveSuc(TRoomBean roomBean);

    void saveOtherSuc();

    void updateSuc();

    void updateRoomSuc();

    void updateFail(String code, String error);
}
