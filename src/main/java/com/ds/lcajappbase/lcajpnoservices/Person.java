/*
 * Holds a read-only person record; hashCode matches equals, so Hashtable keys and Vector.contains
 * treat rows that differ only in name as one person.
 */
package com.ds.lcajappbase.lcajpnoservices;

/**
 * A person of the P&O data. Two persons are equal when their ids are.
 */
public class Person {

	private final String _id;
	private final String _firstName;
	private final String _lastName;

	public Person(String id, String firstName, String lastName) {
		_id = id;
		_firstName = firstName;
		_lastName = lastName;
	}

	public String getId() {
		return _id;
	}

	public String getFirstName() {
		return _firstName;
	}

	public String getLastName() {
		return _lastName;
	}

	/**
	 * Needs a non-null id, as does hashCode; names play no part.
	 */
	public boolean equals(Object other) {
		return other instanceof Person && _id.equals(((Person) other)._id);
	}

	public int hashCode() {
		return _id.hashCode();
	}

	/**
	 * For id p1, names A and B this gives "p1 (A B)".
	 */
	public String toString() {
		return _id + " (" + _firstName + " " + _lastName + ")";
	}
}
