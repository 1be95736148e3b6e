/*
 * Checks that PersonPo copies the group number, mod number, person info and scenes from a PersonVo
 * and back again. The object fields are compared with assertSame, so the test requires the copy to
 * pass the same instances along rather than copies of them.
 */
package com.elridor.po;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.elridor.vo.PersonInfoVo;
import com.elridor.vo.PersonVo;
import com.elridor.vo.SceneVo;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class PersonPoTest {

    @Test
    void propertiesCarryBothWays() throws Exception {
        PersonVo vo = new PersonVo();
        vo.setGroupNum(3);
        vo.setModNum(7);
        vo.setPersonInfo(new PersonInfoVo());
        vo.setScenes(Collections.singletonList(new SceneVo()));

        PersonPo po = new PersonPo();
        po.copyFromVo(vo);
        assertEquals(3, po.getGroupNum());
        assertEquals(7, po.getModNum());
        assertSame(vo.getPersonInfo(), po.getPersonInfo());
        assertSame(vo.getScenes(), po.getScenes());

        // The po is changed between the two copies to show that copyToVo reads the po's current
        // values and not those taken from the first vo: 4 comes back while 7 is unchanged.
        po.setGroupNum(4);
        PersonVo back = new PersonVo();
        po.copyToVo(back);
        assertEquals(4, back.getGroupNum());
        assertEquals(7, back.getModNum());
        assertSame(po.getPersonInfo(), back.getPersonInfo());
        assertSame(po.getScenes(), back.getScenes());
    }
}
