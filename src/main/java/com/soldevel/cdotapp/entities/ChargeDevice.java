/*
 * Empty class with no fields or methods of its own.
 */
package com.soldevel.cdotapp.entities;

public class ChargeDevice {
}
