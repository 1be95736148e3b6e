/*
 * Holds a person's group and mod numbers together with the person's information and scenes.
 * Setters store the given references as they are, without copying, so changes the caller makes
 * later to the scenes collection show through. Object fields stay null until they are set.
 */
package com.elridor.vo;

import java.util.Collection;

/**
 * View object of a person, carrying the properties of PersonPo by the same names.
 */
public class PersonVo {
    private int groupNum;
    private int modNum;
    private PersonInfoVo personInfo;
    /**
     * Null until setScenes is called; nothing here replaces null with an empty collection.
     */
    private Collection<SceneVo> scenes;

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public int getModNum() {
        return modNum;
    }

    public void setModNum(int modNum) {
        this.modNum = modNum;
    }

    public PersonInfoVo getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(PersonInfoVo personInfo) {
        this.personInfo = personInfo;
    }

    public Collection<SceneVo> getScenes() {
        return scenes;
    }

    public void setScenes(Collection<SceneVo> scenes) {
        this.scenes = scenes;
    }
}
