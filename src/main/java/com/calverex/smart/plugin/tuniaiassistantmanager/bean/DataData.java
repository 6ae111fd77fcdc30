package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** An assistant message's content: its type (TEXT_MID, TEXT_FINISH, ...), its text (nlg) and a skill. */
public class DataData {
    private String type;
    private String nlg;
    private SkillData skill;

    public DataData(String type, String nlg, SkillData skill) {
        this.type = type;
        this.nlg = nlg;
        this.skill = skill;
    }

    public String getType() {
        return type;
    }

    public String getNlg() {
        return nlg;
    }

    public void setNlg(String nlg) {
        this.nlg = nlg;
    }

    public SkillData getSkill() {
        return skill;
    }

    public void setSkill(SkillData skill) {
        this.skill = skill;
    }
}
