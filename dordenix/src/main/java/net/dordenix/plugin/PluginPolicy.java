package net.dordenix.plugin;

import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.security.Permission;

/**
 * PluginPolicy.java
 * The policy set for the SecurityManager that PluginManager installs. The program and its
 * plugins write files, start processes, open windows, make class loaders and exit, so every
 * code source gets every permission.
 */
public class PluginPolicy extends Policy {
	@Override
	public PermissionCollection getPermissions(CodeSource codesource) {
		Permissions permissions = new Permissions();
		permissions.add(new AllPermission());
		return permissions;
	}

	@Override
	public boolean implies(ProtectionDomain domain, Permission permission) {
		return true;
	}
}
