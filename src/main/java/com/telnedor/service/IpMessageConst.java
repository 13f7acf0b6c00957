/*
 * Empty class with no members.
 */
package com.telnedor.service;

public class IpMessageConst {
}
