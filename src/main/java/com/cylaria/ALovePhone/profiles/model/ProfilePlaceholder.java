/*
 * Empty class with no members, holding no state or behaviour.
 */
package com.cylaria.ALovePhone.profiles.model;

public class ProfilePlaceholder {
}
