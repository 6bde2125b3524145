/*
 * An empty serializable type for the captcha answer, with no fields to fill.
 */
package com.lorridor.network.bean;

import java.io.Serializable;

public class GetCaptchaResp implements Serializable {
}
