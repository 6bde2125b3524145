/*
 * Empty serializable class with no fields or methods of its own.
 */
package com.lorridor.network.bean;

import java.io.Serializable;

public class BaseResp implements Serializable{
}
