package com.elridor.vo;

import java.io.Serializable;

/**
 * Information of a person.
 */
public class PersonInfoVo implements Serializable {
}
