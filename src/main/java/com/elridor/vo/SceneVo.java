package com.elridor.vo;

import java.io.Serializable;

/**
 * A scene a person is seen in.
 */
public class SceneVo implements Serializable {
}
