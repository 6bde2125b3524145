/* Stand-in for Tencent's QQ connect SDK error (not served by any registry): the callers read nothing of it. */
package com.tencent.tauth;

public class UiError {
}
