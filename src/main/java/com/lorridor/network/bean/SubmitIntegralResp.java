/*
 * Declares no fields, so parsing a reply into it keeps none of its content.
 */
package com.lorridor.network.bean;

import java.io.Serializable;

public class SubmitIntegralResp implements Serializable {
}
