/*
 * Empty serializable type with no fields or behavior of its own.
 */
package com.cylaria.ALovePhone.topApps.appList;

import java.io.Serializable;

public class AppListData implements Serializable
{
}
