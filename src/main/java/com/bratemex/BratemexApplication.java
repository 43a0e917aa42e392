/*
 * Starts the Spring Boot application, either standalone through main or as a WAR inside a servlet
 * container through configure. Component scanning covers the whole com.bratemex package, and
 * caching and configuration-property binding are switched on. It also defines two shared beans: a
 * session registry, and the mail sender named "email" that the PDF mailing service injects by that
 * name.
 */
package com.bratemex;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.security.core.session.SessionRegistryImpl;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

@SpringBootApplication
@EnableWebMvc
@ComponentScan(basePackages = { "com.bratemex" })
@EnableAutoConfiguration
@EnableCaching
@EnableConfigurationProperties
public class BratemexApplication  extends SpringBootServletInitializer{

	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
		// Used when a servlet container deploys the WAR; it points the builder at this class so
		// the same beans load as under main.
		return application.sources(BratemexApplication.class);
	}
	
	public static void main(String[] args) {
		SpringApplication.run(BratemexApplication.class, args);
	}
	
	/**
	 * Session registry bean
	 * @return SessionRegistry
	 */
	@Bean
	public SessionRegistry getSessionRegistory() {
		// An in-memory registry, so tracked sessions exist only in this application instance.
		return new SessionRegistryImpl();
	}

	/**
	 * Mail sender bean bound to the spring.mail settings
	 * @return JavaMailSenderImpl
	 */
	@Bean(name = "email")
	@ConfigurationProperties(prefix = "spring.mail")
	public JavaMailSenderImpl getEmailSender() {
		// Boot fills host, port, credentials and other spring.mail.* properties through this
		// object's setters after it is returned.
		return new JavaMailSenderImpl();
	}
}
