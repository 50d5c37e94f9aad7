/*
 * Drives the /quizz endpoints: creating quizzes, attaching stored questions by id, detaching them
 * by question id and deleting quizzes. Results are checked through the getAll text listing and
 * through the question endpoints, which show that attached questions stay intact.
 */
package sample.data.jpa.web;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import org.junit.jupiter.api.Test;

class QuizzControllerTest extends WebTest {

    int createQuizz() throws Exception {
        // The reply is matched before parsing, so an error message fails here rather than in idOf.
        String reply = call(post("/quizz/create"));
        assertThat(reply).matches("Quizz succesfully created with id = \\d+");
        return idOf(reply);
    }

    String nbQuestions(int quizz, int nb) {
        // Quiz 7 with 2 questions gives "\n7 nbQuestion:2 \n", and the leading newline keeps it
        // from matching inside the entry for quiz 17.
        return "\n" + quizz + " nbQuestion:" + nb + " \n";
    }

    @Test
    void createThenGetAll() throws Exception {
        int id = createQuizz();
        assertThat(call(get("/quizz/getAll"))).startsWith("Quizz : \n").contains(nbQuestions(id, 0));
    }

    @Test
    void addQuestionKeepsTheStoredQuestion() throws Exception {
        int quizz = createQuizz();
        int question = createQuestionWithReponse("Paris");
        // The question id goes as a request parameter, not as a JSON body.
        assertThat(call(put("/quizz/addQuestion/" + quizz).param("id", "" + question))).isEqualTo("Question add from Quizz " + quizz);
        assertThat(call(get("/quizz/getAll"))).contains(nbQuestions(quizz, 1));
        // Attaching a question must leave its stored answers unchanged.
        assertThat(call(get("/question/getReponses/" + question))).isEqualTo("Réponse de la question " + question + " : [Paris]");
    }

    @Test
    void deletQuestionRemovesByQuestionId() throws Exception {
        int quizz = createQuizz();
        int first = createQuestion("Un");
        int second = createQuestion("Deux");
        call(put("/quizz/addQuestion/" + quizz).param("id", "" + first));
        call(put("/quizz/addQuestion/" + quizz).param("id", "" + second));
        // qId is the question's own id, not its position in the list, and the count drops from 2
        // to 1 and then to 0.
        assertThat(call(put("/quizz/deletQuestion/" + quizz).param("qId", "" + first))).isEqualTo("Question remove from Quizz " + quizz);
        assertThat(call(get("/quizz/getAll"))).contains(nbQuestions(quizz, 1));
        call(put("/quizz/deletQuestion/" + quizz).param("qId", "" + second));
        assertThat(call(get("/quizz/getAll"))).contains(nbQuestions(quizz, 0));
        // Detaching only unlinks the question, which stays in the question listing.
        assertThat(questionIds()).contains("" + first);
    }

    @Test
    void deleteLeavesItsQuestions() throws Exception {
        int quizz = createQuizz();
        int question = createQuestion("Reste");
        call(put("/quizz/addQuestion/" + quizz).param("id", "" + question));
        assertThat(call(delete("/quizz/delete/" + quizz))).isEqualTo("Quizz " + quizz + " succesfully deleted!");
        assertThat(call(get("/quizz/getAll"))).doesNotContain("\n" + quizz + " nbQuestion:");
        // A successful update shows that the question outlived its deleted quiz.
        assertThat(call(put("/question/update/" + question), "enonce", "Encore là")).startsWith("Question " + question + " succesfully updated!");
    }

    @Test
    void unknownIdsAreReported() throws Exception {
        int quizz = createQuizz();
        // With an unknown question id an error is reported and the quiz keeps zero questions.
        assertThat(call(put("/quizz/addQuestion/" + quizz).param("id", "99999"))).startsWith("Error Question adding from quizz " + quizz + " :");
        assertThat(call(get("/quizz/getAll"))).contains(nbQuestions(quizz, 0));
        assertThat(call(delete("/quizz/delete/99999"))).startsWith("Error deleting the quizz 99999 :");
    }
}
