package com.lorridor.bean;

import java.io.Serializable;

public class MoreMenu implements Serializable {
}
