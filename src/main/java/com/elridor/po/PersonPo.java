/*
 * Persistent form of a person, paired with PersonVo for AbstractPo's copy helpers. It holds two
 * int fields, a PersonInfoVo and a collection of scenes.
 */
package com.elridor.po;

import com.elridor.vo.PersonInfoVo;
import com.elridor.vo.PersonVo;
import com.elridor.vo.SceneVo;

import java.util.Collection;
import java.util.LinkedHashSet;

public class PersonPo extends AbstractPo<PersonVo> {
    private int groupNum;
    private int modNum;
    private PersonInfoVo personInfo = new PersonInfoVo();
    /**
     * A LinkedHashSet keeps scenes in insertion order and drops duplicates as judged by SceneVo's
     * equals. setScenes can put in any Collection, which loses that behaviour.
     */
    private Collection<SceneVo> scenes= new LinkedHashSet<>();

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
