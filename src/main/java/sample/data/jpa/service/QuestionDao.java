/*
 * Spring Data repository giving CRUD and paging for Question, keyed by Integer.
 */
package sample.data.jpa.service;

import org.springframework.data.jpa.repository.JpaRepository;

import sample.data.jpa.metier.Question;

public interface QuestionDao extends JpaRepository<Question, Integer> {
}
