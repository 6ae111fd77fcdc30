package com.calverex.stencil.event.type;

/** The signed-in user's personal information (nickname, avatar, ...) changed. */
public class PersonalInfoEventModel {
}
