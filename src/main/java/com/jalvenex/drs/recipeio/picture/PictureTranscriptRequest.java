/*
 * Holds an email address, a list of picture paths and a user name, with no setters, plus a random
 * id created at construction.
 */
package com.jalvenex.drs.recipeio.picture;

import java.util.List;
import java.util.UUID;

public class PictureTranscriptRequest {
	private String id;
	private String email;
	private List<String> paths;
	private String user;

	public PictureTranscriptRequest(String email, List<String> paths, String user) {
		super();
		id = generateId();
		this.email = email;
		this.paths = paths;
		this.user = user;
	}
	
	/**
	 * A random UUID with its dashes removed leaves 32 hexadecimal characters.
	 */
	private static String generateId() {
		UUID random = UUID.randomUUID();
		return random.toString().replace("-", "");
	}

	public String getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public List<String> getPaths() {
		return paths;
	}

	public String getUser() {
		return user;
	}

}
