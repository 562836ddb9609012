/*
 * Lists indicator styles with an int code; fromValue maps 2 to Underline and any other code to
 * null.
 */
package com.cylaria.ALovePhone.topApps;

public enum IndicatorStyle
{
  Underline(2);

  public final int value;
  
  private IndicatorStyle(int value)
  {
    this.value = value;
  }

  
  public static IndicatorStyle fromValue(int value)
  {
    for (IndicatorStyle style : IndicatorStyle.values())
    {
      if (style.value == value)
      {
        return style;
      }
    }
    
    return null;
  }
}
