/*
 * Declares a check with the server for an app version update.
 */
package com.example.administrator.service;

//版本升级判断
public interface VersionService {
   void versionUpdate();
}
