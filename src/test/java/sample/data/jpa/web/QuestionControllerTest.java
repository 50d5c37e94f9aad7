/*
 * Drives the /question endpoints through MockMvc and pins their exact plain-text replies for
 * creating, updating, listing and deleting questions and for their short-answer and
 * multiple-choice responses. Each test makes its own questions and reads their ids back from the
 * replies. A question's response kind has to be set with setReponseCourte or setReponseChoix
 * before answers or choices can be added or read. The last tests fix the messages returned for
 * unknown ids, for a missing response kind and for the wrong kind.
 */
package sample.data.jpa.web;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class QuestionControllerTest extends WebTest {

    @Test
    void createWithAndWithoutEnonce() throws Exception {
        // The question mark is escaped because matches takes a regular expression, and \d+ accepts
        // whatever id the database assigns.
        assertThat(call(post("/question/create"), "enonce", "Capitale ?"))
                .matches("Question \"Capitale \\?\" succesfully created with id = \\d+");
        // An empty JSON object still creates a question, and the reply shows an empty statement.
        assertThat(call(post("/question/create").contentType("application/json").content("{}")))
                .matches("Question \"\" succesfully created with id = \\d+");
    }

    @Test
    void update() throws Exception {
        int id = createQuestion("Avant");
        // The reply echoes the new statement after the id.
        assertThat(call(put("/question/update/" + id), "enonce", "Après"))
                .isEqualTo("Question " + id + " succesfully updated! : Après");
    }

    @Test
    void getAllListsTheIds() throws Exception {
        int first = createQuestion("Un");
        int second = createQuestion("Deux");
        // getAll returns a bracketed list, and questionIds splits it into id strings, so ids are
        // compared as text.
        assertThat(call(get("/question/getAll"))).startsWith("[").endsWith("]");
        assertThat(questionIds()).contains("" + first, "" + second);
    }

    @Test
    void setReponseCourteThenAddAndGetReponses() throws Exception {
        int id = createQuestion("Capitale ?");
        // This call has to come before addReponse, which otherwise gives the not-initialised
        // message checked in reponseNotSetYetIsReported.
        assertThat(call(put("/question/setReponseCourte/" + id))).isEqualTo("Réponses courtes mises sur la question " + id);
        assertThat(call(put("/question/addReponse/" + id), "reponse", "Paris"))
                .isEqualTo("Réponse correcte \"Paris\" ajoutée à la question " + id);
        // "Paris" and "paris" are both kept in insertion order, so answers that differ only in
        // case are not merged.
        call(put("/question/addReponse/" + id), "reponse", "paris");
        assertThat(call(get("/question/getReponses/" + id))).isEqualTo("Réponse de la question " + id + " : [Paris,paris]");
        // Even when the client prefers HTML, the reply has to be plain text.
        mvc.perform(get("/question/getReponses/" + id).accept(MediaType.TEXT_HTML, MediaType.ALL))
                .andExpect(content().contentTypeCompatibleWith(MediaType.TEXT_PLAIN));
    }

    @Test
    void deleteReponse() throws Exception {
        int id = createQuestionWithReponse("Paris");
        call(put("/question/addReponse/" + id), "reponse", "Lyon");
        // Deleting by value leaves the other answer, so the list shrinks from [Paris,Lyon] to
        // [Lyon].
        assertThat(call(put("/question/deleteReponse/" + id), "reponse", "Paris"))
                .isEqualTo("Réponses \"Paris\" supprimées de la question " + id);
        assertThat(call(get("/question/getReponses/" + id))).isEqualTo("Réponse de la question " + id + " : [Lyon]");
    }

    @Test
    void setReponseChoixThenAddAndGetChoix() throws Exception {
        int id = createQuestion("2+2 ?");
        assertThat(call(put("/question/setReponseChoix/" + id)))
                .isEqualTo("Réponses à choix multiple mises sur la question " + id);
        assertThat(call(put("/question/addChoix/" + id), "choix", "3")).isEqualTo("Choix \"3\" ajouté à la question " + id);
        call(put("/question/addChoix/" + id), "choix", "4");
        // Choices come back in the order they were added.
        assertThat(call(get("/question/getChoix/" + id))).isEqualTo("Choix de la question " + id + " : [3,4]");
    }

    @Test
    void deleteQuestion() throws Exception {
        int id = createQuestionWithReponse("Paris");
        assertThat(call(delete("/question/delete/" + id))).isEqualTo("Question " + id + " succesfully deleted!");
        // After deletion the id no longer appears in getAll.
        assertThat(questionIds()).doesNotContain("" + id);
    }

    @Test
    void unknownIdIsReported() throws Exception {
        // "No value present" is the message of the NoSuchElementException thrown by Optional.get.
        // call still requires HTTP 200, so these failures arrive as text in a successful response.
        String missing = "No value present";
        assertThat(call(put("/question/update/99999"), "enonce", "x")).startsWith("Error updating the question: ").contains(missing);
        assertThat(call(get("/question/getReponses/99999"))).startsWith("Erreur lors de la récupération de la réponse : ").contains(missing);
        assertThat(call(delete("/question/delete/99999"))).startsWith("Error deleting the question 99999 :").contains(missing);
    }

    @Test
    void reponseNotSetYetIsReported() throws Exception {
        int id = createQuestion("Sans réponse");
        assertThat(call(get("/question/getReponses/" + id))).isEqualTo("Réponse non initialisée pour la question : " + id);
        // A question with no response kind refuses answers, refuses deletions and cannot be read.
        assertThat(call(put("/question/addReponse/" + id), "reponse", "x")).isEqualTo("Reponse non itialisée pour la question : " + id);
        assertThat(call(put("/question/deleteReponse/" + id), "reponse", "x"))
                .isEqualTo("Rien à supprimer, reponse non itialisée pour la question : " + id);
        // With no response kind set, addChoix gives the same message it gives on a short-answer
        // question.
        assertThat(call(put("/question/addChoix/" + id), "choix", "x")).isEqualTo("Erreur : la réponse doit être a choix multiple.");
    }

    @Test
    void choixRefusedOnShortAnswer() throws Exception {
        int id = createQuestionWithReponse("Paris");
        assertThat(call(put("/question/addChoix/" + id), "choix", "Lyon")).isEqualTo("Erreur : la réponse doit être a choix multiple.");
        // Once the short-answer kind is set, both adding and reading choices are refused.
        assertThat(call(get("/question/getChoix/" + id))).isEqualTo("Erreur : la question " + id + " n'est pas a choix multiple.");
    }
}
