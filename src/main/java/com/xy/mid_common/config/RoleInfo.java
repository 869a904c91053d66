/*
 * Every field becomes a same-named form value in the server report; null fields are sent empty.
 */
package com.xy.mid_common.config;

/** A role as the game reports it. */
public class RoleInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String level;
    public String createRoleTime;
    public String ext1;
}
