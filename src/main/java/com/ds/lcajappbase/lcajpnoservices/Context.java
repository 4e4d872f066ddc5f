package com.ds.lcajappbase.lcajpnoservices;

/**
 * A context of the P&O data: a role in an organization on a project.
 */
public class Context {

	private final String _project;
	private final String _organization;
	private final String _role;

	public Context(String project, String organization, String role) {
		_project = project;
		_organization = organization;
		_role = role;
	}

	public String getProject() {
		return _project;
	}

	public String getOrganization() {
		return _organization;
	}

	public String getRole() {
		return _role;
	}

	public String toString() {
		return _role + "." + _organization + "." + _project;
	}
}
